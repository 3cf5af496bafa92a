/*
 * Polls every 100 ms and queues a NextItemAppender on the Swing thread whenever the shared index
 * trails the dialog's item list. It stops once the dialog is finished and every item is shown,
 * then pauses and closes the dialog.
 */
import javax.swing.SwingUtilities;

class QueueWatcher implements Runnable {
	volatile int index;
	final ResultDialog window;

	QueueWatcher(ResultDialog resultDialog) {
		super();
		this.window = resultDialog;
		this.index = 0;
	}

	public void run() {
		int flag = ProgressDialog2.count;
		// Keeps polling while the dialog is busy or items are still waiting to be shown
		while ((!(ResultDialog.isFinished(this.window)))
				|| ((this.index) < (ResultDialog.getItems(this.window).size()))) {
			if ((this.index) < (ResultDialog.getItems(this.window).size()))
			{
				SwingUtilities.invokeLater(new NextItemAppender(this));
			}
			try {
				Thread.sleep(100L);
			} catch (Exception e) {
				if (flag != 0)
					break;
			}
		}
		try {
			Thread.sleep(500L);
		} catch (Exception exception) {
		}
		this.window.setVisible(false);
		this.window.dispose();
	}
}
