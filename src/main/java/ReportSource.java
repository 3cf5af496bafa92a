import javax.swing.SwingUtilities;

/**
 * Shows the state of a running import in its progress dialog and its output
 * lines on the run page, and closes the dialog when the import has ended
 */
class ReportSource implements Runnable {

    final ProgressDialog2 progressDialog;
    final ListCursor cursor;
    private final StringBuffer buffer = new StringBuffer(256);
    private final String label;
    private final String detail;

    ReportSource(ProgressDialog2 progressDialog, ListCursor cursor, String label, String detail) {
        this.progressDialog = progressDialog;
        this.cursor = cursor;
        this.label = label;
        this.detail = detail;
    }

    public void run() {
        try {
            boolean finished;
            // finished is read before the refresh, so one more pass runs after the import ends and
            // its final lines are shown.
            do {
                Thread.sleep(250L);
                finished = ProgressDialog2.isFinished(progressDialog);
                SwingUtilities.invokeAndWait(new StatusTextUpdater(this, buffer, label, detail, "", "", "", ""));
                // invokeAndWait blocks until each append has run on the event thread.
                while (cursor.index < AppSettings.getLines(cursor.panel).size()) {
                    SwingUtilities.invokeAndWait(new ListItemAppender(cursor));
                }
            } while (!finished);
        } catch (Exception e) {
            // On interruption or failure the dialog is still closed below.
            System.err.println(e.getMessage());
        }
        progressDialog.setVisible(false);
        progressDialog.dispose();
    }
}
