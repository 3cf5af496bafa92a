/*
 * Hands a window-closing event to FileSelectionDialog.onWindowClosing with its owning dialog;
 * every other window event keeps WindowAdapter's empty default.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OwnerWindowAdapter extends WindowAdapter {

    final FileSelectionDialog owner;

    OwnerWindowAdapter(FileSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        FileSelectionDialog.onWindowClosing(this.owner, e);
    }
}
