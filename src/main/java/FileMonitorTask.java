/*
 * Runs on a worker thread. For each row the file selection dialog holds as selected, it writes
 * that single entry through calculateValues into the dialog's path and queues a line of index,
 * name and bytes written onto the output dialog's text area. When all rows are done it queues an
 * AppendLogTask.
 */
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * Writes the selected entries one by one and lists each in the output dialog
 */
class FileMonitorTask implements Runnable {

    final OutputDialog owner;

    FileMonitorTask(OutputDialog owner) {
        this.owner = owner;
    }

    public void run() {
        FileSelectionDialog selection = owner.owner;
        Iterator rows = selection.getSelectedRows().iterator();
        while (rows.hasNext()) {
            RowData row = (RowData) rows.next();
            int[] written = selection.calculateValues(new int[] {row.index}, new long[] {row.offset}, new long[] {row.length}, selection.getPath());
            StringBuffer line = new StringBuffer(owner.size);
            line.append(row.index).append('\t').append(row.name).append('\t').append(written[0]).append('\n');
            // The text area is changed only on the Swing event thread through invokeLater; line is
            // never reassigned, so the lambda can capture it.
            SwingUtilities.invokeLater(() -> OutputDialog.getTextArea(owner).append(line.toString()));
        }
        SwingUtilities.invokeLater(new AppendLogTask(this));
    }
}
