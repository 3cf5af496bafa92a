/*
 * Passes each action event, unchanged and paired with its AppSettings owner, to the static
 * AppSettings.handleSaveAction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegateA implements ActionListener {

    final AppSettings owner;

    ActionDelegateA(AppSettings owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        AppSettings.handleSaveAction(this.owner, e);
    }
}
