/*
 * Routes each action event to MainPanel.handleAction with its owner, just as
 * MainPanelActionListener does.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewActionListener implements ActionListener {

  final MainPanel owner;

  ViewActionListener(MainPanel t) {
    owner = t;
  }

  public void actionPerformed(ActionEvent event) {
    MainPanel.handleAction(owner, event);
  }
}
