/*
 * Forwards an action event to FileSelectionDialog.onOpen, together with the dialog this listener
 * was created for.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenListener implements ActionListener {

    final FileSelectionDialog owner;

    OpenListener(FileSelectionDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FileSelectionDialog.onOpen(this.owner, e);
    }
}
