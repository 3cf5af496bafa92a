/*
 * Routes each action event to ActionHost.onAddAction with the stored host; this object only
 * carries the reference.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to actions in the ActionHost
 */
class ListActionListener2 implements ActionListener {

    final ActionHost controller;

    ListActionListener2(final ActionHost controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        ActionHost.onAddAction(this.controller, ae);
    }
}
