/*
 * Routes each action event to ActionHost.onDeleteAction with the stored host; this object only
 * carries the reference.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to delete actions on the ActionHost
 */
class ListDeleteActionListener implements ActionListener {

    final ActionHost controller;

    ListDeleteActionListener(final ActionHost controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        ActionHost.onDeleteAction(this.controller, ae);
    }
}
