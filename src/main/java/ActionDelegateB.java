/*
 * Routes every action event, together with the MainFrame2 it was built for, to the static
 * MainFrame2.handleButtonAction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action delegate
 */
class ActionDelegateB implements ActionListener {

    final MainFrame2 owner;

    ActionDelegateB(MainFrame2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        MainFrame2.handleButtonAction(this.owner, e);
    }
}
