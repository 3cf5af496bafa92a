/**
 * Swaps the progress dialogs for a FileSelectionDialog built over the same dialog and worker. It
 * hides both current dialogs and shows the new one, and only then disposes the old ones.
 */
class WindowSwitcher implements Runnable {
	

	final WaitTask task;
	
    WindowSwitcher(WaitTask task)
    {
        super();
        this.task = task;
    }

	public void run() {
		FileSelectionDialog fileSelectionDialog = new FileSelectionDialog(ProgressDialog3.getDialog(this.task.dialog),
				ProgressDialog3.getWorker(this.task.dialog));
		ProgressDialog3.getDialog(this.task.dialog).setVisible(false);
		ProgressDialog3.getParentDialog(this.task.dialog).setVisible(false);
		fileSelectionDialog.setVisible(true);
		ProgressDialog3.getDialog(this.task.dialog).dispose();
		ProgressDialog3.getParentDialog(this.task.dialog).dispose();
	}
}
