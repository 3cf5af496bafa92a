import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrefsActionListener implements ActionListener {

  final ControlPanel owner;

  PrefsActionListener(ControlPanel m) {
    owner = m;
  }

  public void actionPerformed(ActionEvent e) {
    ControlPanel.handleAction(owner, e);
  }
}
