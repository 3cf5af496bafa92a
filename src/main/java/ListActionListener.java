/*
 * Forwards every action event to ActionHost.handleAction together with the ActionHost it was built
 * with.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListActionListener implements ActionListener {

  final ActionHost owner;

  ListActionListener(ActionHost e) {
    owner = e;
  }

  public void actionPerformed(ActionEvent event) {
    ActionHost.handleAction(owner, event);
  }
}
