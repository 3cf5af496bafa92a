/*
 * Builds the main frame on the event thread. The test checks that the frame registers itself, its
 * workspace and the workspace's DataLoader in AppState. It checks that the workspace holds exactly
 * one ContentPanel and one HelpPanel.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * The start builds the main window with its workspace
 */
class MainWindowTest {

    @Test
    void theMainWindowHoldsTheWorkspace() throws Exception {
        Gui.onEdt(() -> {
            MainFrame2 frame = new MainFrame2();
            assertSame(frame, AppState.mainFrame);
            WorkspacePanel workspace = Gui.all(frame, WorkspacePanel.class).get(0);
            assertSame(workspace, AppState.workspace);
            assertSame(Gui.all(workspace, DataLoader.class).get(0), AppState.contentPanel);
            assertEquals(1, Gui.all(workspace, ContentPanel.class).size());
            assertEquals(1, Gui.all(workspace, HelpPanel.class).size());
            frame.dispose();
        });
    }
}
