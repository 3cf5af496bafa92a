import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * First tab of the workspace: the records imported into the database of the session,
 * the row directory records in one list and the index records in the other
 */
public class DataLoader extends JPanel {

    private final JTabbedPane views = new JTabbedPane();
    /**
     * Index 0 holds the row directory records and index 1 the index records, in tab order.
     */
    private final JTable[] tables = { new JTable(), new JTable() };
    // the list a refresh loads: false the row directory records, true the index records
    private boolean index = false;

    public DataLoader() {
        setLayout(new BorderLayout());
        for (JTable table : tables) {
            table.setModel(new ReadOnlyTableModel(new String[] {"", "", ""}));
            table.getTableHeader().setReorderingAllowed(false);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.getSelectionModel().addListSelectionListener(new RecordSelectionListener(this));
            // Enter maps to "detail", whose action show installs again with each new model.
            table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "detail");
            views.addTab("", new JScrollPane(table));
        }
        add(views, BorderLayout.CENTER);
        AppState.contentPanel = this;
    }

    /** loads one list again under a progress dialog */
    void refresh(boolean index) {
        this.index = index;
        // The tab switches before loading, so the list being refreshed is on screen.
        views.setSelectedIndex(index ? 1 : 0);
        ProgressDialog2 dialog = new ProgressDialog2(AppState.mainFrame, AppState.session.name);
        // Loading and progress watching each run on their own thread; the dialog is shown only
        // after both start.
        new Thread(new RefreshTask(this, dialog)).start();
        new Thread(new ProgressWatcher(dialog)).start();
        dialog.setVisible(true);
    }

    /** loads both lists and shows the header of the session */
    void refreshView() {
        views.setSelectedIndex(AppState.selectedIndex);
        load(this, true, true);
    }

    void resetView() {
        views.setSelectedIndex(AppState.selectedIndex);
        for (JTable table : tables) {
            table.clearSelection();
        }
    }

    /**
     * Fills the lists from the session's database
     *
     * @param header shows the header of the session too
     * @param both   loads both lists, else the one of the last refresh
     */
    static void load(DataLoader loader, boolean header, boolean both) {
        for (int kind = 0; kind < 2; kind++) {
            // With both false, only the list of the last refresh loads: index true gives kind 1.
            if (both || kind == (loader.index ? 1 : 0)) {
                // Kind 0 reads table 1 and kind 1 reads table 3.
                ArrayList<String[]> rows = AppState.session.getTableData(0, kind == 0 ? 1 : 3);
                LinkedList details = new LinkedList();
                // Details are kept for column 2 only, so the detail action shows them only there.
                ColumnInfo info = new ColumnInfo(2);
                details.add(info);
                for (int row = 0; rows != null && row < rows.size(); row++) {
                    // Column 1 must parse as a long record id and column 0 as an int table number.
                    String text = AppState.session.findReportText(Long.parseLong(rows.get(row)[1]), Integer.parseInt(rows.get(row)[0]));
                    if (text != null) {
                        // Keys match model rows because show adds rows in this same order.
                        info.rowDetails.put(new Integer(row), text);
                    }
                }
                JTable table = loader.tables[kind];
                onScreen(() -> loader.show(table, rows, details));
            }
        }
        if (header) {
            onScreen(() -> loader.showHeader());
        }
    }

    // runs on the event thread and waits for it
    private static void onScreen(Runnable update) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                update.run();
            } else {
                // invokeAndWait blocks the loading thread until the screen is updated; it cannot
                // be called on the event thread, hence the check.
                SwingUtilities.invokeAndWait(update);
            }
        } catch (Exception e) {
            // A failed update is only printed; loading goes on.
            System.err.println(e.getMessage());
        }
    }

    private void show(JTable table, ArrayList<String[]> rows, LinkedList details) {
        // A fresh model each time replaces the old rows and the old detail action together.
        ReadOnlyTableModel model = new ReadOnlyTableModel(new String[] {"", "", ""});
        for (int row = 0; rows != null && row < rows.size(); row++) {
            model.addRow(rows.get(row));
        }
        table.setModel(model);
        table.getActionMap().put("detail", new ColumnDetailAction(details));
    }

    private void showHeader() {
        BaseTask session = AppState.session;
        String[] keys = { String.valueOf(session.headerCode), String.valueOf(session.headerNumber),
                String.valueOf(session.headerId), String.valueOf(session.headerCount) };
        ((ContentPanel) AppState.workspace.getSidePanel()).showPanel(session.name, keys, session.path, session.header.getTitle());
    }

    // shows the details of the record selected in the list on screen
    static void showSelected(DataLoader loader) {
        // The selected tab picks the table, using the same index order as tables.
        JTable table = loader.tables[loader.views.getSelectedIndex()];
        int row = table.getSelectedRow();
        // getSelectedRow gives -1 with no selection, so nothing is shown then.
        if (row >= 0) {
            ((ContentPanel) AppState.workspace.getSidePanel()).showDetails(
                    Long.parseLong((String) table.getValueAt(row, 1)), Integer.parseInt((String) table.getValueAt(row, 0)));
        }
    }
}
