/*
 * Forwards each action event, with the panel given at construction, to NewGamePanel.invokeGoBack.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener {

    final NewGamePanel owner;

    BackButtonListener(NewGamePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NewGamePanel.invokeGoBack(this.owner, e);
    }
}
