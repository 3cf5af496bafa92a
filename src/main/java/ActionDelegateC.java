/*
 * Routes every action event, with its MainFrame2 owner, to the static MainFrame2.handleMenuAction
 * for handling there.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action delegate
 */
class ActionDelegateC implements ActionListener {

    final MainFrame2 owner;

    ActionDelegateC(MainFrame2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        MainFrame2.handleMenuAction(this.owner, e);
    }
}
