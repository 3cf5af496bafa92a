/*
 * Passes each action event to LaunchDialog.handleStart along with the LaunchDialog given at
 * construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the LaunchDialog
 */
class ParentActionListener implements ActionListener {

    final LaunchDialog controller;

    ParentActionListener(final LaunchDialog controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        LaunchDialog.handleStart(this.controller, ae);
    }
    
}
