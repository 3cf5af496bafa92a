/*
 * Opens the about dialog from the main window's menu. The test checks that no licences, owners or
 * serials are loaded. It checks the shape and editability of the property table. It checks that
 * only an activated hyperlink reaches LinkOpener.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;

/**
 * The about dialog from the main window's menu
 */
class AboutTest {

    @Test
    void showsTheLicencesAndPropertiesAndOpensActivatedLinks() throws Exception {
        // A one-element array lets the lambda on the event thread hand the frame back to the test
        // thread.
        MainFrame2[] main = new MainFrame2[1];
        Gui.onEdt(() -> {
            main[0] = new MainFrame2();
            main[0].setVisible(true);
        });
        // The click runs later on the event thread, so the modal dialog cannot block the test, and
        // window then polls until the dialog shows.
        Gui.click(main[0], "aboutItem");
        SystemInfoDialog about = Gui.window(SystemInfoDialog.class, null);
        assertTrue(AppState.licenses.isEmpty() && AppState.owners.isEmpty() && AppState.serials.isEmpty());
        Gui.onEdt(() -> {
            JTable properties = Gui.all(about, JTable.class).get(0);
            assertEquals(4, properties.getRowCount());
            assertEquals(2, properties.getColumnCount());
            // Row 1's value cell must be editable and row 0's must not.
            assertTrue(properties.isCellEditable(1, 1) && !properties.isCellEditable(0, 1));
            JEditorPane summary = Gui.all(about, JEditorPane.class).get(0);
            // An ENTERED event must leave LinkOpener's text empty. Only the ACTIVATED event passes
            // its description on.
            summary.fireHyperlinkUpdate(new HyperlinkEvent(summary, HyperlinkEvent.EventType.ENTERED, null, "entered link"));
            assertEquals("", LinkOpener.getText());
            summary.fireHyperlinkUpdate(new HyperlinkEvent(summary, HyperlinkEvent.EventType.ACTIVATED, null, "activated link"));
            assertEquals("activated link", LinkOpener.getText());
            about.dispose();
            main[0].dispose();
        });
    }
}
