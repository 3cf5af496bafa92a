/*
 * Forwards each action event, with the dialog given at construction, to
 * FileSelectionDialog.onBrowse.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseListener implements ActionListener {

    final FileSelectionDialog owner;

    BrowseListener(FileSelectionDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FileSelectionDialog.onBrowse(this.owner, e);
    }
}
