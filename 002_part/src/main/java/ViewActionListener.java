import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewActionListener implements ActionListener {

  final BuildConfig owner;

  ViewActionListener(BuildConfig t) {
    owner = t;
  }

  public void actionPerformed(ActionEvent event) {
    BuildConfig.handleAction(owner, event);
  }
}
