/*
 * Sends each action event, together with the LaunchDialog given at construction, on to the static
 * LaunchDialog.handleAddItem.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action delegate
 */
class AgActionListener implements ActionListener {

    final LaunchDialog owner;

    AgActionListener(LaunchDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        LaunchDialog.handleAddItem(this.owner, e);
    }
}
