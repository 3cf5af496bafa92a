import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to actions in the ControlPanel
 */
class ListActionListener2 implements ActionListener {

    final ControlPanel controller;

    ListActionListener2(final ControlPanel controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        ControlPanel.onListAction(this.controller, ae);
    }
}
