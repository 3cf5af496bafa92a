/*
 * The last wizard page runs the import, captures everything printed to System.out into a list of
 * lines, and lets the user save those lines or leave. A run builds the block types and numbers
 * from the page state, puts a new SessionLoader in AppState.session, and redirects System.out into
 * the lines list. It then starts the import task and a report thread that reads the lines through
 * the shared cursor, and shows a progress dialog. After setVisible returns, it restores the
 * console and keeps the task's result. reset clears the lines, the cursor, the text and the run
 * state, and leave picks an exit from ran and result.
 */
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Last page of the import wizard: runs the import, shows its output and saves it
 */
public class AppSettings extends JPanel {

    public static boolean locked = false;
    public static boolean stateFlag = false;

    private JPanel previousPanel = null;
    private JPanel nextPanel = null;
    private JFrame frame = null;
    private Settings settings = null;
    /**
     * Filled by ListOutputStream while a run has System.out redirected, then read by saveLines and
     * handed out live through getLines.
     */
    private final ArrayList lines = new ArrayList();
    private final ListCursor cursor = new ListCursor(this);
    /**
     * Stays null unless useProfiles finds a profile in settings.
     */
    private String address = null;
    /**
     * Starts at 8 * 1024 = 8192 until applySize replaces it.
     */
    private int blockSize = BaseTask.BLOCK_SIZE;
    private int seed = 0;
    /**
     * These two decide which exit leave takes; reset sets them back to false and null.
     */
    private boolean ran = false;
    private String result = null;

    public AppSettings() {
        initComponents();
        // Saving is enabled only after a run has finished.
        saveButton.setEnabled(false);
    }

    public void setPreviousPanel(JPanel p) {
        previousPanel = p;
    }

    public void setNextPanel(JPanel p) {
        nextPanel = p;
    }

    public void setFrame(JFrame frame) {
        this.frame = frame;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /** the import writes to the database of the chosen profile */
    void useProfiles() {
        address = (settings.getProfile() != null) ? settings.getProfile().toAddress() : null;
    }

    /** the import writes to the embedded database */
    void useDefaultPlayers() {
        address = null;
    }

    /** the import takes the index pages too; the page's check box keeps the choice */
    void enableExtendedRules() {
        indexBox.setSelected(true);
    }

    void disableExtendedRules() {
        indexBox.setSelected(false);
    }

    void setupExtendedGame() {
        // Both setups only clear the output of an earlier run.
        reset();
    }

    void setupStandardGame() {
        reset();
    }

    void applySize(int size) {
        blockSize = size;
    }

    void setSeed(int seed) {
        this.seed = seed;
    }

    // clears the output of an earlier run
    private void reset() {
        lines.clear();
        // Rewinding the cursor makes the next run's report start from the first captured line.
        cursor.index = 0;
        textArea.setText("");
        ran = false;
        result = null;
        // reset is the only place that enables run again after a run.
        runButton.setEnabled(true);
        saveButton.setEnabled(false);
    }

    private void initComponents() {
        textArea = new JTextArea();
        scrollPane = new JScrollPane(textArea);
        indexBox = new JCheckBox();
        runButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        separator = new JSeparator();

        textArea.setEditable(false);
        runButton.addActionListener(new ActionForwarder(this));
        saveButton.addActionListener(new ActionDelegateA(this));
        cancelButton.addActionListener(new ActionDelegateF(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(scrollPane, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                .add(indexBox)
                .add(separator, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .add(runButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(saveButton)
                .addPreferredGap(LayoutStyle.RELATED, 344, Short.MAX_VALUE)
                .add(cancelButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));
        layout.linkSize(new Component[]{runButton, saveButton}, GroupLayout.HORIZONTAL);
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollPane, GroupLayout.PREFERRED_SIZE, 440, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(indexBox)
                .add(17, 17, 17)
                .add(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(17, 17, 17)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(runButton)
                .add(saveButton)
                .add(cancelButton))
                .addContainerGap()));
    }

    // runs the import with its output captured, under a progress dialog
    private void runImport() {
        // Disabled here and left disabled after the run, so the panel must be reset before another
        // run.
        runButton.setEnabled(false);
        ArrayList types = new ArrayList();
        // Row directories are always requested; index pages only when the check box is ticked.
        types.add(BaseTask.ROW_DIRECTORY);
        if (indexBox.isSelected()) {
            types.add(BaseTask.INDEX_PAGE);
        }
        // The numbers go in the order block size, seed, level, and the task receives them as one
        // list.
        ArrayList numbers = new ArrayList();
        numbers.add(blockSize);
        numbers.add(seed);
        numbers.add(settings.getLevel());
        AppState.session = new SessionLoader();
        ProgressDialog2 dialog = new ProgressDialog2(frame, settings.getTitle());
        ResultTask task = new ResultTask(settings.getId(), address, settings.getTitle(), types, dialog, numbers);
        // Keeps the real console so it can be restored once the dialog returns.
        PrintStream console = System.out;
        // Because System.out is global, anything printed by any thread during the run lands in
        // lines; autoflush pushes each println at once.
        System.setOut(new PrintStream(new ListOutputStream(lines), true));
        new Thread(task).start();
        new Thread(new ReportSource(dialog, cursor, settings.getLabel(), settings.getTitle())).start();
        dialog.setVisible(true);
        System.setOut(console);
        // A null result sends leave to the editor instead of finishing.
        result = task.getResult();
        ran = true;
        saveButton.setEnabled(true);
    }

    // writes the output lines to a chosen file, watched by a progress dialog
    private void saveLines() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        ProgressDialog2 dialog = new ProgressDialog2(frame, chooser.getSelectedFile().getPath(), chooser.getSelectedFile());
        // The write is queued on the event thread while a FileCheckTask thread is started and the
        // dialog is shown.
        SwingUtilities.invokeLater(() -> writeLines(dialog));
        new Thread(new FileCheckTask(dialog)).start();
        dialog.setVisible(true);
    }

    private void writeLines(ProgressDialog2 dialog) {
        // The target file is read back from the dialog, and try-with-resources closes the writer
        // even on failure.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(ProgressDialog2.getTargetFile(dialog)))) {
            OutputStream out = new WriterOutputStream(writer);
            for (Object line : lines) {
                // Uses the platform default charset and adds no separators. Each line's byte count
                // is added to the dialog's progress.
                byte[] bytes = ((String) line).getBytes();
                out.write(bytes);
                dialog.addBytes(bytes.length);
            }
        } catch (IOException e) {
            // markFinished still runs after a failure, so the dialog is both cancelled and
            // finished.
            dialog.markCancelled();
        }
        dialog.markFinished();
    }

    // leaves the wizard: back to the menu before a run, else by the run's result
    private void leave() {
        // The cast requires the frame to be a MainFrame. Before any run the user goes back to the
        // menu; after a run, a null result leads to the editor and any other result finishes.
        MainFrame wizard = (MainFrame) frame;
        if (!ran) {
            wizard.exitToMenu();
        } else if (result == null) {
            wizard.exitToEditor();
        } else {
            wizard.finishGame();
        }
    }

    static void handleRunAction(AppSettings panel, ActionEvent evt) {
        panel.runImport();
    }

    static void handleSaveAction(AppSettings panel, ActionEvent evt) {
        panel.saveLines();
    }

    static void handleCancelAction(AppSettings panel, ActionEvent evt) {
        panel.leave();
    }

    /**
     * These accessors let other classes reach the private output list and text area; the list
     * returned is the panel's own.
     */
    static ArrayList getLines(AppSettings panel) {
        return panel.lines;
    }

    static JTextArea getTextArea(AppSettings panel) {
        return panel.textArea;
    }

    private JTextArea textArea;
    private JScrollPane scrollPane;
    private JCheckBox indexBox;
    private JButton runButton;
    private JButton saveButton;
    private JButton cancelButton;
    private JSeparator separator;
}
