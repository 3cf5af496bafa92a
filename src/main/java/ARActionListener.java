/*
 * Forwards each action event, together with the NewGamePanel it was built for, to the static
 * NewGamePanel.invokeCloseWindow.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener
 */
class ARActionListener implements ActionListener {

    final NewGamePanel owner;

    ARActionListener(NewGamePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NewGamePanel.invokeCloseWindow(this.owner, e);
    }
}
