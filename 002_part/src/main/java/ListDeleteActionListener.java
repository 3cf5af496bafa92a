import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to delete actions on the ControlPanel
 */
class ListDeleteActionListener implements ActionListener {

    final ControlPanel controller;

    ListDeleteActionListener(final ControlPanel controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        ControlPanel.onDeleteAction(this.controller, ae);
    }
}
