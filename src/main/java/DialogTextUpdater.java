/**
 * Shows the log buffer of the file check in its dialog
 */
class DialogTextUpdater implements Runnable {

    final FileCheckTask task;

    DialogTextUpdater(FileCheckTask task) {
        this.task = task;
    }

    public void run() {
        // The whole buffer replaces the label text each time.
        ProgressDialog2.getLabel(task.window).setText(ProgressDialog2.getLogBuffer(task.window).toString());
    }
}
