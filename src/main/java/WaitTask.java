/*
 * Background loop that checks the shared dialog every 500 ms. While entries from index onward
 * remain, it schedules a TypingTask on the Swing event thread; it stops once the dialog is ready
 * and index has reached the entry count. A finish that was not cancelled schedules WindowSwitcher.
 * A cancelled one opens a session from the worker, then closes and clears the worker and closes
 * the dialog.
 */
import javax.swing.SwingUtilities;

class WaitTask implements Runnable {
   final ProgressDialog3 dialog;
   volatile int index;

   WaitTask(ProgressDialog3 dialog) {
      this.dialog = dialog;
      this.index = 0;
   }

   @Override
   public void run() {
      // interruptFlag is read once. When it is set, the first ready check or any sleep exception
      // ends the loop, and the session step is skipped.
      boolean interrupted = FileSelectionDialog.interruptFlag;

      int result;
      // poll until the dialog is ready and every entry has been handed out
      while (true) {
         if (ProgressDialog3.isReady(this.dialog)) {
            result = this.index;
            if (interrupted) {
               break;
            }

            if (result >= ProgressDialog3.getEntries(this.dialog).size()) {
               result = ProgressDialog3.isCancelled(this.dialog) ? 1 : 0;
               break;
            }
         }

         result = ProgressDialog3.getEntries(this.dialog).size();
         if (interrupted || result > 0) {
            if (!interrupted) {
               result = this.index;
            }

            int size = ProgressDialog3.getEntries(this.dialog).size();
            boolean pending = result < size;
            if (pending) {
               SwingUtilities.invokeLater(new TypingTask(this));
            }

            if (!pending || interrupted) {
               SwingUtilities.invokeLater(new CloseDialogTask(this));
            }
         }

         try {
            Thread.sleep(500L);
         } catch (Exception e) {
            if (interrupted) {
               result = ProgressDialog3.isCancelled(this.dialog) ? 1 : 0;
               break;
            }
         }
      }

      if (!interrupted) {
         if (result == 0) {
            SwingUtilities.invokeLater(new WindowSwitcher(this));
            return;
         }

         Settings.strictMode = true;
         AppState.session = ProgressDialog3.getWorker(this.dialog).openSession();
         result = 1;
      }

      // Bit 0 of result becomes Settings.ready: it is 1 after a cancelled run has opened a
      // session, and otherwise whatever value the loop left.
      Settings.ready = (result & 1) != 0;
      ProgressDialog3.getWorker(this.dialog).close();
      ProgressDialog3.setWorker(this.dialog, null);

      try {
         Thread.sleep(300L);
      } catch (Exception e) {
      }

      SwingUtilities.invokeLater(new CloseDialogTask(this));
   }
}
