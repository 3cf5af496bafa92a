/**
 * Runnable that hides the WaitTask's dialog and then its parent dialog, and only after both are
 * hidden disposes the two of them.
 */
class CloseDialogTask implements Runnable {

  final WaitTask owner;

  CloseDialogTask(WaitTask l) {
    owner = l;
  }

  public void run() {
    ProgressDialog3.getDialog(owner.dialog).setVisible(false);
    ProgressDialog3.getParentDialog(owner.dialog).setVisible(false);
    ProgressDialog3.getDialog(owner.dialog).dispose();
    ProgressDialog3.getParentDialog(owner.dialog).dispose();
  }
}
