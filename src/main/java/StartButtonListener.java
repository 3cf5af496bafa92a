/*
 * Passes each action event from its button to NewGamePanel.invokeStartGame, together with the
 * panel it was built for.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartButtonListener implements ActionListener {

    final NewGamePanel owner;

    StartButtonListener(NewGamePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NewGamePanel.invokeStartGame(this.owner, e);
    }
}
