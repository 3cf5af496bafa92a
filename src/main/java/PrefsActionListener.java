/*
 * Passes each action event to ActionHost.handleAction with its owner, the same routing that
 * ListActionListener uses.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrefsActionListener implements ActionListener {

  final ActionHost owner;

  PrefsActionListener(ActionHost m) {
    owner = m;
  }

  public void actionPerformed(ActionEvent e) {
    ActionHost.handleAction(owner, e);
  }
}
