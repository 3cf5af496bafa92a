/*
 * Passes each action event to NewGamePanel.invokeOnLevelChanged along with the panel given at
 * construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the NewGamePanel
 */
class ToolActionListener implements ActionListener {

    final NewGamePanel controller;

    ToolActionListener(final NewGamePanel controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        NewGamePanel.invokeOnLevelChanged(this.controller, ae);
    }
}
