/**
 * Appends the WaitTask's current entry to the dialog's text area, then advances its index; any
 * exception is silently ignored.
 */
class TypingTask implements Runnable {
	

	final WaitTask task;
	
    TypingTask(WaitTask task)
    {
        super();
        this.task = task;
    }

	public void run() {
		try {
			ProgressDialog3.getTextArea(this.task.dialog).append((String) ProgressDialog3.getEntries(this.task.dialog).get(
					this.task.index));
			this.task.index++;
		} catch (Exception exception) {
		}
	}
}
