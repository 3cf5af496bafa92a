/*
 * Forwards each action event to NewGamePanel.invokeOnPlayerSelected, together with the panel this
 * listener was created for.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerListener implements ActionListener {

    final NewGamePanel owner;

    PlayerListener(NewGamePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NewGamePanel.invokeOnPlayerSelected(this.owner, e);
    }
}
