/*
 * Passes each action event to MainFrame2.onExitAction along with the MainFrame2 given at
 * construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the MainFrame2
 */
class MenuActionListener implements ActionListener {

    final MainFrame2 controller;

    MenuActionListener(final MainFrame2 controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        MainFrame2.onExitAction(this.controller, ae);
    }
}
