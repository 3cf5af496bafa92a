/*
 * Modal dialog that keeps data file paths in a two-column table (path and check flag) and acts on
 * the checked ones. Add appends chosen files as checked rows and clear empties the table. Result
 * opens a ResultDialog over them, and start runs a ProgressDialog3 over them. After start, the
 * content panel is refreshed when the shared session was replaced while the progress dialog was
 * open. Each button reaches its static handler through a listener object that carries this dialog.
 */
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Modal dialog that opens data files: it scans the checked files for their entries,
 * or shows the values of their headers
 */
public class LaunchDialog extends JDialog {

    /**
     * Backing model of the file table. Column 0 holds the absolute path and column 1 a Boolean
     * check flag, and getNames reads both back by index.
     */
    private final ResultTableModel2 tableModel = new ResultTableModel2();

    public LaunchDialog(JFrame owner) {
        // true makes the dialog modal, so the caller's setVisible(true) blocks until the dialog is
        // disposed.
        super(owner, true);
        initComponents();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack runs after initComponents so the layout's preferred sizes are known; centring on
        // the owner then uses the packed size.
        pack();
        setLocationRelativeTo(owner);
    }

    private void initComponents() {
        fileTable = new JTable(tableModel);
        scrollPane = new JScrollPane(fileTable);
        addButton = new JButton();
        clearButton = new JButton();
        cancelButton = new JButton();
        startButton = new JButton();
        resultButton = new JButton();

        // Column order is kept fixed on screen, matching the 0 and 1 indices that getNames uses.
        fileTable.getTableHeader().setReorderingAllowed(false);
        addButton.addActionListener(new AgActionListener(this));
        clearButton.addActionListener(new ActionForwarderTwo(this));
        cancelButton.addActionListener(new ActionForwarderThree(this));
        startButton.addActionListener(new ParentActionListener(this));
        resultButton.addActionListener(new ToolbarActionListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Add and clear sit on the left, and the stretchable gap pushes result, start and cancel
        // to the right edge. Every button is fixed at 93 pixels wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrollPane, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(addButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(clearButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 100, Short.MAX_VALUE)
                        .add(resultButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(startButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The table takes all extra height, and the five buttons share one baseline row beneath
        // it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(addButton)
                    .add(clearButton)
                    .add(resultButton)
                    .add(startButton)
                    .add(cancelButton))
                .addContainerGap())
        );
    }

    // the names of the checked files
    static String[] getNames(LaunchDialog dialog) {
        ArrayList names = new ArrayList();
        for (int row = 0; row < dialog.tableModel.getRowCount(); row++) {
            // Boolean.TRUE.equals treats a null or non-Boolean cell as unchecked instead of
            // throwing.
            if (Boolean.TRUE.equals(dialog.tableModel.getValueAt(row, 1))) {
                names.add(dialog.tableModel.getValueAt(row, 0));
            }
        }
        // Returns an empty array, not null, when nothing is checked; handleStart relies on its
        // length being 0 in that case.
        return (String[]) names.toArray(new String[names.size()]);
    }

    static void handleAddItem(LaunchDialog dialog, ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        // Several files can be chosen in one go, and each one becomes its own row.
        chooser.setMultiSelectionEnabled(true);
        if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
            for (File file : chooser.getSelectedFiles()) {
                // Rows are added without checking for duplicates. Choosing the same file twice
                // gives two checked rows, and getNames then returns that path twice.
                dialog.tableModel.addRow(new Object[] {file.getAbsolutePath(), Boolean.TRUE});
            }
        }
    }

    static void clearHandler(LaunchDialog dialog, ActionEvent evt) {
        // Setting the row count to zero drops every row at once.
        dialog.tableModel.setRowCount(0);
    }

    static void handleCancel(LaunchDialog dialog, ActionEvent evt) {
        dialog.dispose();
    }

    // scans the checked files; a file without entries to pick opens as the session
    static void handleStart(LaunchDialog dialog, ActionEvent evt) {
        String[] names = getNames(dialog);
        // With nothing checked, no progress dialog opens and no file is scanned.
        if (names.length == 0) {
            return;
        }
        // The current session object is kept before the work starts, so a replacement made during
        // the progress dialog can be found afterwards by reference comparison.
        BaseTask session = AppState.session;
        ProgressDialog3 progress = new ProgressDialog3(dialog);
        progress.setNames(names);
        // Work is started before setVisible, because the modal setVisible call does not return
        // until the progress dialog is closed.
        progress.startWork();
        progress.setVisible(true);
        // Reached only after the progress dialog closes. The view is redrawn only when
        // AppState.session now refers to a different object, and AppState.contentPanel must then
        // be a DataLoader or the cast throws.
        if (AppState.session != session) {
            ((DataLoader) AppState.contentPanel).refreshView();
        }
    }

    // shows the header values of the checked files
    static void handleResult(LaunchDialog dialog, ActionEvent evt) {
        // The result dialog gets a fresh empty list and this dialog as its owner. startWorkers
        // runs before the modal setVisible, which blocks until the result dialog closes.
        ResultDialog result = new ResultDialog(new ArrayList(), dialog);
        result.startWorkers();
        result.setVisible(true);
    }

    /**
     * The components are created in initComponents, so these fields are null until the constructor
     * has called it.
     */
    private JTable fileTable;
    private JScrollPane scrollPane;
    private JButton addButton;
    private JButton clearButton;
    private JButton cancelButton;
    private JButton startButton;
    private JButton resultButton;
}
