/*
 * Forwards each action event to MainPanel.handleAction along with the MainPanel given at
 * construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainPanelActionListener implements ActionListener {

  final MainPanel owner;

  MainPanelActionListener(MainPanel j) {
    owner = j;
  }

  public void actionPerformed(ActionEvent event) {
    MainPanel.handleAction(owner, event);
  }
}
