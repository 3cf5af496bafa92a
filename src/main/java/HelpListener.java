/*
 * Forwards a button action to NewGamePanel.invokeShowAbout, passing the owning panel and the event
 * along.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpListener implements ActionListener {

    final NewGamePanel owner;

    HelpListener(NewGamePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        NewGamePanel.invokeShowAbout(this.owner, e);
    }
}
