/*
 * Checks the workspace's record lists against one session imported before all tests into an H2
 * file database in the temp folder. It covers the refresh through the tool button, the progress
 * dialog while its count is set, the header form, and the detail dialog that Enter on a record's
 * count cell opens. The tests share the main window, the loader and AppState.selectedIndex, which
 * several of them change.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.MissingResourceException;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The records of the workspace: the lists, their refresh under a progress dialog, the header and the column details
 */
class WorkspaceTest {

    @TempDir
    static File folder;
    static MainFrame2 main;
    static DataLoader loader;

    @BeforeAll
    static void importFile() throws Exception {
        // The database URL is set before the main window is built, so the session lands in a file
        // inside the temp folder.
        BaseTask.database = "jdbc:h2:" + new File(folder, "db").getAbsolutePath();
        main = Gui.mainWindow(folder, SessionTest.importFile(DataFile.importFile(folder, "workspace.bin"), 4, BaseTask.ROW_DIRECTORY, BaseTask.INDEX_PAGE));
        // The content panel is the DataLoader whose tables field holds the two lists.
        loader = (DataLoader) AppState.contentPanel;
    }

    @AfterAll
    static void stop() throws Exception {
        Gui.onEdt(() -> main.dispose());
    }

    static JTable table(int kind) throws Exception {
        return (JTable) ((Object[]) Gui.field(loader, "tables"))[kind];
    }

    @Test
    void theToolButtonLoadsBothListsUnderProgressDialogs() throws Exception {
        Gui.click(main, "refreshButton");
        Gui.window(ProgressDialog2.class, null);
        // The two lists load under separate progress dialogs, so the wait also needs the second
        // list to hold its single row.
        Gui.waitUntil(() -> !Gui.showing(ProgressDialog2.class) && tableRows(1) == 1);
        Gui.onEdt(() -> {
            assertEquals("2", table(0).getValueAt(0, 2));
            assertEquals("6", table(1).getValueAt(0, 2));
        });
    }

    @Test
    void theProgressDialogClosesWhileTheProgressCountIsSet() throws Exception {
        ProgressDialog2.count = 1;
        try {
            Gui.click(main, "refreshButton");
            Gui.window(ProgressDialog2.class, null);
            Gui.waitUntil(() -> !Gui.showing(ProgressDialog2.class));
        } finally {
            // Resets the count to 0 even when the test fails, so later tests see the dialog's
            // default.
            ProgressDialog2.count = 0;
        }
    }

    @Test
    void theViewShowsTheHeaderOfTheSession() throws Exception {
        Gui.onEdt(() -> {
            // With selectedIndex 1, refreshView shows the session header as a form.
            AppState.selectedIndex = 1;
            loader.refreshView();
            FormPanel form = Gui.all(AppState.workspace, FormPanel.class).get(0);
            JList values = Gui.all(form, JList.class).get(0);
            assertEquals("3", values.getModel().getElementAt(0));
            assertEquals("77", values.getModel().getElementAt(1));
            assertEquals("title", Gui.all(form, JTextField.class).get(1).getText());
        });
    }

    // selects the count cell of the first record of a list and presses Enter on it
    static String detail(int kind) throws Exception {
        Gui.onEdt(() -> {
            AppState.selectedIndex = kind;
            loader.refreshView();
            try {
                table(kind).changeSelection(0, 2, false, false);
            } catch (MissingResourceException e) {
                // the selection opens ReportPanel: the program holds no resource bundles under the names it asks for
            }
        });
        // Gui.later posts the action without waiting for it, so this thread can go on to find the
        // dialog that the action opens.
        Gui.later(() -> table(kind).getActionMap().get("detail").actionPerformed(new ActionEvent(table(kind), ActionEvent.ACTION_PERFORMED, "")));
        TextViewerDialog dialog = Gui.window(TextViewerDialog.class, null);
        // A one-element array carries the text out of the lambda that runs on the event thread.
        String[] text = new String[1];
        Gui.onEdt(() -> {
            text[0] = Gui.all(dialog, JTextArea.class).get(0).getText();
            dialog.dispose();
        });
        return text[0];
    }

    @Test
    void enterOnARecordShowsTheNamesOfItsEntries() throws Exception {
        assertEquals("alpha\nbeta\n", detail(0));
        // Pressing Enter on the count cell (column 2) leaves AppState.currentColumn at 3.
        assertEquals(3, AppState.currentColumn);
    }

    @Test
    void aRecordWithoutEntriesHasNoDetail() throws Exception {
        assertTrue(detail(1).isEmpty());
    }

    /**
     * Wraps the checked exception of table so the call can sit inside a waitUntil condition.
     */
    private static int tableRows(int kind) {
        try {
            return table(kind).getRowCount();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
