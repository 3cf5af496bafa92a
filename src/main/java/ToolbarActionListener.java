/*
 * Passes each action event to LaunchDialog.handleResult along with the LaunchDialog given at
 * construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the LaunchDialog
 */
class ToolbarActionListener implements ActionListener {

    final LaunchDialog controller;

    ToolbarActionListener(final LaunchDialog controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        LaunchDialog.handleResult(this.controller, ae);
    }

}
