/*
 * Hands every action event, along with the AppSettings instance given at construction, to the
 * static AppSettings.handleCancelAction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action delegate
 */
class ActionDelegateF implements ActionListener {

    final AppSettings owner;

    ActionDelegateF(AppSettings owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        AppSettings.handleCancelAction(this.owner, e);
    }
}
