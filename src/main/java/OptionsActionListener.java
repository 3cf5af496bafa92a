/*
 * Passes each action event to MainPanel.onCloseAction along with the MainPanel given at
 * construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the MainPanel
 */
class OptionsActionListener implements ActionListener {

    final MainPanel controller;

    OptionsActionListener(final MainPanel controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        MainPanel.onCloseAction(this.controller, ae);
    }
}
