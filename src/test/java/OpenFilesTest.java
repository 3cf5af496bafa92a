/*
 * Drives the main window's open menu. Each test adds one DataFile file to the launch dialog
 * through the file chooser. It then starts the file, shows its header values or extracts chosen
 * entries. One main window serves all tests, with a SessionLoader as session and a database in the
 * shared temporary folder. The window is disposed after the last test.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Opening data files from the main window's menu: extracting entries, opening a session, the header text
 */
class OpenFilesTest {

    @TempDir
    static File folder;
    static MainFrame2 main;

    @BeforeAll
    static void start() throws Exception {
        main = Gui.mainWindow(folder, new SessionLoader());
    }

    @AfterAll
    static void stop() throws Exception {
        Gui.onEdt(() -> main.dispose());
    }

    // opens the launch dialog from the menu with one file in its list
    static LaunchDialog launch(File file) throws Exception {
        Gui.click(main, "openItem");
        LaunchDialog dialog = Gui.window(LaunchDialog.class, null);
        Gui.click(dialog, "addButton");
        Gui.choose(file);
        // The chooser's approval is handled on the event thread, so the test polls until the list
        // holds the one name.
        Gui.waitUntil(() -> LaunchDialog.getNames(dialog).length == 1);
        return dialog;
    }

    @Test
    void extractsTwoSelectedEntriesToAFolder() throws Exception {
        // Entry data starts at block 2, after the header block and the row directory in block 1.
        int data = 2 * BaseTask.BLOCK_SIZE;
        // The file has three entries: first at data with 100 bytes, second at data+100 with 60 and
        // third at data+160 with 40. The content call fills all 200 bytes with a counting pattern.
        File file = new DataFile(BaseTask.BLOCK_SIZE, 3, false)
                .rowDirectory(1, 7, "first", data, 100, "second", data + 100, 60, "third", data + 160, 40)
                .content(data, 200)
                .save(folder, "container.bin");
        Gui.click(launch(file), "startButton");
        FileSelectionDialog selection = Gui.window(FileSelectionDialog.class, null);
        JTable rows = (JTable) Gui.field(selection, "rowTable");
        JTextField path = (JTextField) Gui.field(selection, "pathField");
        Gui.onEdt(() -> {
            assertEquals(3, rows.getRowCount());
            ((javax.swing.JCheckBox) Gui.field(selection, "selectAllCheckBox")).doClick();
            rows.setValueAt(Boolean.FALSE, 1, 0);
            path.setText(new File(folder, "missing").getPath());
        });
        // a folder that does not exist warns
        Gui.click(selection, "openButton");
        // OK dismisses the warning, and the selection dialog stays open for the second attempt
        // below.
        Gui.answer(JOptionPane.OK_OPTION);

        File out = new File(folder, "out");
        out.mkdir();
        Gui.onEdt(() -> path.setText(out.getPath()));
        Gui.click(selection, "openButton");
        OutputDialog output = Gui.window(OutputDialog.class, null);
        // The test waits until the output dialog's text has two lines before it reads the written
        // files.
        Gui.waitUntil(() -> OutputDialog.getTextArea(output).getText().split("\n").length == 2);
        byte[] all = Files.readAllBytes(file.toPath());
        // Output files are named by row index. File 0 must hold bytes data to data+100, and file 2
        // must hold bytes data+160 to data+200.
        assertArrayEquals(Arrays.copyOfRange(all, data, data + 100), Files.readAllBytes(new File(out, "0").toPath()));
        assertArrayEquals(Arrays.copyOfRange(all, data + 160, data + 200), Files.readAllBytes(new File(out, "2").toPath()));
        // Exactly two files means the unchecked row 1 was not written.
        assertEquals(2, out.list().length);
        Gui.onEdt(() -> output.dispose());

        Gui.click(selection, "closeButton");
        // Closing the selection dialog is expected to close the launch dialog as well.
        Gui.waitUntil(() -> !selection.isShowing() && !Gui.showing(LaunchDialog.class));
    }

    @Test
    void aFileWithoutEntriesOpensAsTheSession() throws Exception {
        // The old session is kept so the wait can tell when a new one replaces it.
        BaseTask before = AppState.session;
        // The file has only the header block and an empty block, with no row directory. Starting
        // it opens the file as the new session instead of a selection dialog.
        File file = new DataFile(BaseTask.BLOCK_SIZE, 2, false).save(folder, "empty.bin");
        Gui.click(launch(file), "startButton");
        Gui.waitUntil(() -> AppState.session != before && !Gui.showing(LaunchDialog.class));
        assertEquals("empty.bin", AppState.session.name);
        assertNotSame(before, AppState.session);
        // The wait ends once a FormPanel shows up in the workspace.
        Gui.waitUntil(() -> !Gui.all(AppState.workspace, FormPanel.class).isEmpty());
    }

    @Test
    void theOtherActionShowsTheHeaderValues() throws Exception {
        // The file is big-endian with 2048-byte blocks. The expected line is the path, an empty
        // field, 16, the size 2048 × 2 = 4096, then the title, artist and album texts from
        // DataFile.
        File file = new DataFile(2048, 2, true).save(folder, "header.bin");
        LaunchDialog launch = launch(file);
        Gui.click(launch, "resultButton");
        ResultDialog result = Gui.window(ResultDialog.class, null);
        // The result dialog is expected to close by itself, after which its text is read.
        Gui.waitUntil(() -> !result.isShowing());
        String text = ResultDialog.getTextArea(result).getText();
        assertTrue(text.startsWith(file.getPath() + "\t\t16\t4096\ttitle\tartist\talbum"), text);
        Gui.click(launch, "cancelButton");
        Gui.waitUntil(() -> !launch.isShowing());
    }

    @Test
    void theHeaderValuesCloseWhileTheProgressCountIsSet() throws Exception {
        // A nonzero ProgressDialog2.count must not keep the result dialog from closing. The count
        // is static, so finally restores 0 for the other tests.
        ProgressDialog2.count = 1;
        try {
            LaunchDialog launch = launch(new DataFile(2048, 2, false).save(folder, "counted.bin"));
            Gui.click(launch, "resultButton");
            ResultDialog result = Gui.window(ResultDialog.class, null);
            Gui.waitUntil(() -> !result.isShowing());
            Gui.click(launch, "cancelButton");
        } finally {
            ProgressDialog2.count = 0;
        }
    }
}
