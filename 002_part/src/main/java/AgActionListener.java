import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action delegate
 */
class AgActionListener implements ActionListener {

    final TaskDialog owner;

    AgActionListener(TaskDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        TaskDialog.handleAddItem(this.owner, e);
    }
}
