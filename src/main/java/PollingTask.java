import java.io.File;

/**
 * Scans the files of the progress dialog and adds one line a file;
 * a file without entries to pick marks the dialog cancelled
 */
class PollingTask implements Runnable {

    final ProgressDialog3 dialog;

    PollingTask(ProgressDialog3 dialog) {
        this.dialog = dialog;
    }

    public void run() {
        StringBuffer[] buffers = ProgressDialog3.getBuffers(dialog);
        for (String name : ProgressDialog3.getNames(dialog)) {
            int count = ProgressDialog3.getWorker(dialog).scan(name);
            // A zero or negative count cancels the dialog, but the file is still listed.
            if (count <= 0) {
                dialog.markCancelled();
            }
            ProgressDialog3.getEntries(dialog).add(buffers[0].toString() + name + buffers[1] + count + buffers[2]
                    + new File(name).length() + buffers[3] + '\n');
        }
        // Set only after every name is listed.
        ProgressDialog3.setReady(dialog, true);
    }
}
