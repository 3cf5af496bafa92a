/*
 * Drives the import wizard end to end through the Swing UI. Each test opens the wizard from the
 * main window's import item, walks to the options page with a generated data file chosen, and then
 * starts the run, cancels it or lets it fail. After the wizard closes, the tests check the
 * workspace tables, AppState.openItems and AppState.selectedIndex. One main window is built before
 * all tests and disposed after them, so every test shares it and the static AppState it fills. The
 * helpers openWizard and startAndRun hold the page walk that the tests have in common.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The import wizard, from the main window's menu to the records in the workspace
 */
class WizardTest {

    /**
     * All tests write their data files, the saved output and the server home into this one folder,
     * which lives as long as the class does.
     */
    @TempDir
    static File folder;
    static MainFrame2 main;

    @BeforeAll
    static void start() throws Exception {
        // Each test expects this window to be enabled again before the next one opens the wizard,
        // so tests wait for that before returning.
        main = Gui.mainWindow(folder, new SessionLoader());
    }

    @AfterAll
    static void stop() throws Exception {
        Gui.onEdt(() -> main.dispose());
    }

    // opens the wizard from the menu and walks to its third page with the data file chosen
    static MainFrame openWizard(File data, boolean profile) throws Exception {
        Gui.click(main, "importItem");
        MainFrame wizard = Gui.window(MainFrame.class, MainPanel.class);
        // Waiting until the main window is disabled makes sure the wizard has taken over before
        // its first page is clicked.
        Gui.waitUntil(() -> !main.isEnabled());
        Gui.click(Gui.all(wizard, MainPanel.class).get(0), "nextButton");
        // The second page is found as the window that holds an ActionHost, the file list with the
        // add button.
        ActionHost files = Gui.all(Gui.window(MainFrame.class, ActionHost.class), ActionHost.class).get(0);
        Gui.click(files, "addButton");
        // Answers the file chooser that the add button opens.
        Gui.choose(data);
        if (profile) {
            // doClick fires the box's action listeners as a user click would, which setSelected
            // alone does not.
            Gui.onEdt(() -> ((javax.swing.JCheckBox) Gui.field(files, "profileBox")).doClick());
        }
        Gui.click(files, "nextButton");
        // Returns only once the options page is shown, so callers can look up its NewGamePanel
        // right away.
        Gui.window(MainFrame.class, NewGamePanel.class);
        return wizard;
    }

    @Test
    void walksTheWizardToTheImportedRecordsAndWarnsOnASecondStart() throws Exception {
        File data = DataFile.importFile(folder, "wizard.bin");
        MainFrame wizard = openWizard(data, false);
        NewGamePanel options = Gui.all(wizard, NewGamePanel.class).get(0);
        Gui.onEdt(() -> {
            ((JComboBox) Gui.field(options, "sizeCombo")).setSelectedIndex(1);
            ((JTextField) Gui.field(options, "seedField")).setText("5");
        });
        AppSettings run = startAndRun(wizard, options, true);
        ArrayList lines = AppSettings.getLines(run);
        assertFalse(lines.isEmpty());
        // The text area shows the lines joined with no separator added, the same string the saved
        // file must hold.
        Gui.onEdt(() -> assertEquals(String.join("", lines), AppSettings.getTextArea(run).getText()));

        // the save writes the output lines to the chosen file
        File saved = new File(folder, "output.txt");
        Gui.click(run, "saveButton");
        Gui.choose(saved);
        Gui.answer(JOptionPane.OK_OPTION);
        assertEquals(String.join("", lines), new String(Files.readAllBytes(saved.toPath())));

        Gui.click(run, "cancelButton");
        // The tables are read only after the wizard is gone, the main window is enabled again and
        // no progress dialog remains.
        Gui.waitUntil(() -> !wizard.isShowing() && main.isEnabled() && !Gui.showing(ProgressDialog2.class));
        // The tables field is an array: index 0 is the record list and index 1 is the index page
        // list.
        JTable rows = (JTable) ((Object[]) Gui.field(AppState.contentPanel, "tables"))[0];
        JTable pages = (JTable) ((Object[]) Gui.field(AppState.contentPanel, "tables"))[1];
        Gui.onEdt(() -> {
            assertEquals("7", rows.getValueAt(0, 1));
            // Column 0 echoes the seed typed above, so seed 5 shows as "5" here, and seed 6 in the
            // profile test shows as "6".
            assertEquals("5", rows.getValueAt(0, 0));
            assertEquals("6", pages.getValueAt(0, 2));
        });
        // A completed import records the data file's path among the open items. A cancel before
        // running does not, as the last test checks.
        assertTrue(AppState.openItems.contains(data.getPath()));

        // the same item again: the start warns and stays on the page
        MainFrame again = openWizard(data, false);
        // Starting the same file a second time brings up a warning, answered with OK, and no run
        // page (AppSettings) is added.
        Gui.click(Gui.all(again, NewGamePanel.class).get(0), "startButton");
        Gui.answer(JOptionPane.OK_OPTION);
        assertTrue(Gui.all(again, AppSettings.class).isEmpty());
        Gui.click(Gui.all(again, NewGamePanel.class).get(0), "closeButton");
        // Closing the wizard asks for confirmation, and YES closes it.
        Gui.answer(JOptionPane.YES_OPTION);
        Gui.waitUntil(() -> !again.isShowing() && main.isEnabled());
    }

    @Test
    void aProfileRunImportsThroughTheProfilesServer() throws Exception {
        ServerEntry profile = new ProfileStore().getProfile("localhost");
        File home = new File(folder, "server");
        home.mkdir();
        // an H2 TCP server on the profile's port, whose home (the profile's ~) is a folder of the test
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home,
                "-cp", new File(org.h2.tools.Server.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
                "org.h2.tools.Server", "-tcp", "-tcpPort", profile.getPort(), "-ifNotExists").redirectErrorStream(true).start();
        // The finally block kills the server and waits for it, so its port and database file are
        // released even when an assertion fails.
        try {
            // the server's first line: that it runs, or why not (a port in use)
            String started = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            // String.valueOf turns a null line from a server that exited without output into
            // "null", and the line itself serves as the failure message.
            assertTrue(String.valueOf(started).contains("running"), started);
            File data = DataFile.importFile(folder, "profile.bin");
            MainFrame wizard = openWizard(data, true);
            NewGamePanel options = Gui.all(wizard, NewGamePanel.class).get(0);
            Gui.onEdt(() -> {
                // Ticking the profile box on the file page preselects the localhost profile here.
                assertEquals("localhost", ((JComboBox) Gui.field(options, "profileCombo")).getSelectedItem());
                ((JComboBox) Gui.field(options, "sizeCombo")).setSelectedIndex(1);
                ((JTextField) Gui.field(options, "seedField")).setText("6");
            });
            AppSettings run = startAndRun(wizard, options, false);
            // After a run that succeeds, result holds the data file's path. The failed run in
            // aFailedRunLeavesToTheEditor leaves it null.
            assertEquals(data.getPath(), Gui.field(run, "result"));
            Gui.click(run, "cancelButton");
            Gui.waitUntil(() -> !wizard.isShowing() && main.isEnabled());
            JTable rows = (JTable) ((Object[]) Gui.field(AppState.contentPanel, "tables"))[0];
            Gui.onEdt(() -> {
                assertEquals("6", rows.getValueAt(0, 0));
                assertEquals("7", rows.getValueAt(0, 1));
            });
            // Queries the profile's server directly to confirm that the import wrote its rows
            // there.
            try (Connection db = DriverManager.getConnection(profile.toAddress());
                    ResultSet count = db.createStatement().executeQuery("SELECT COUNT(*) FROM ROW_ENTRY WHERE TABLE_ID = 6")) {
                count.next();
                assertEquals(2, count.getInt(1));
            }
            // The server was started with user.home set to home, so this file shows that the data
            // went to that server.
            assertTrue(new File(home, "database.mv.db").exists());
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    void aFailedRunLeavesToTheEditor() throws Exception {
        DataFile data = new DataFile(2048, 3, false).rowDirectory(1, 7, "alpha", 0, 10);
        // Overwrites the first data byte with 2, and the null result below shows the run then
        // fails.
        data.data.put(0, (byte) 2);
        MainFrame wizard = openWizard(data.save(folder, "bad.bin"), false);
        NewGamePanel options = Gui.all(wizard, NewGamePanel.class).get(0);
        // the help button shows its message
        Gui.click(options, "helpButton");
        Gui.answer(JOptionPane.OK_OPTION);
        AppSettings run = startAndRun(wizard, options, false);
        assertEquals(null, Gui.field(run, "result"));
        Gui.click(run, "cancelButton");
        Gui.waitUntil(() -> !wizard.isShowing() && main.isEnabled());
        // After a failed run the selected index is 1, while a cancel before running leaves it at
        // 0.
        assertEquals(1, AppState.selectedIndex);
    }

    @Test
    void cancelBeforeARunLeavesToTheMenu() throws Exception {
        MainFrame wizard = openWizard(DataFile.importFile(folder, "cancel.bin"), false);
        Gui.click(Gui.all(wizard, NewGamePanel.class).get(0), "startButton");
        AppSettings run = Gui.all(Gui.window(MainFrame.class, AppSettings.class), AppSettings.class).get(0);
        Gui.click(run, "cancelButton");
        Gui.waitUntil(() -> !wizard.isShowing() && main.isEnabled());
        assertEquals(0, AppState.selectedIndex);
        assertFalse(AppState.openItems.contains(new File(folder, "cancel.bin").getPath()));
    }

    // starts page 4 and runs the import, with the index pages or without
    static AppSettings startAndRun(MainFrame wizard, NewGamePanel options, boolean index) throws Exception {
        // Starts page 4 and runs the import. The save button becoming enabled is taken as the sign
        // that the run has finished.
        Gui.click(options, "startButton");
        AppSettings run = Gui.all(Gui.window(MainFrame.class, AppSettings.class), AppSettings.class).get(0);
        Gui.onEdt(() -> ((javax.swing.JCheckBox) Gui.field(run, "indexBox")).setSelected(index));
        Gui.click(run, "runButton");
        Gui.waitUntil(() -> ((javax.swing.JButton) fieldOf(run, "saveButton")).isEnabled());
        return run;
    }

    /**
     * Wraps the checked exception of Gui.field so the call can sit inside the waitUntil condition.
     */
    private static Object fieldOf(Object owner, String name) {
        try {
            return Gui.field(owner, name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
