class TypingTask implements Runnable {
	

	final WaitTask task;
	
    TypingTask(WaitTask task)
    {
        super();
        this.task = task;
    }

	public void run() {
		try {
			ProgressDialog3.getTextArea(this.task.owner).append((String) ProgressDialog3.getEntries(this.task.owner).get(
					this.task.index));
			this.task.index++;
		} catch (Exception exception) {
		}
	}
}
