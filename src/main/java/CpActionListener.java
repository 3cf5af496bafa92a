/*
 * Forwards each action event, with the dialog given at construction, to
 * FileSelectionDialog.onToggleSelectAll.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CpActionListener implements ActionListener {

    final FileSelectionDialog owner;

    CpActionListener(FileSelectionDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FileSelectionDialog.onToggleSelectAll(this.owner, e);
    }
}
