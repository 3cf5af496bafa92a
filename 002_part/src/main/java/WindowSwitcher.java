class WindowSwitcher implements Runnable {
	

	final WaitTask task;
	
    WindowSwitcher(WaitTask task)
    {
        super();
        this.task = task;
    }

	public void run() {
		FileSelectionDialog fileSelectionDialog = new FileSelectionDialog(ProgressDialog3.getDialog(this.task.owner),
				ProgressDialog3.getWorker(this.task.owner));
		ProgressDialog3.getDialog(this.task.owner).setVisible(false);
		ProgressDialog3.getOwnerDialog(this.task.owner).setVisible(false);
		fileSelectionDialog.setVisible(true);
		ProgressDialog3.getDialog(this.task.owner).dispose();
		ProgressDialog3.getOwnerDialog(this.task.owner).dispose();
	}
}
