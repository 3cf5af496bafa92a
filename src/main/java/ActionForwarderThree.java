/*
 * Routes each action event it receives, together with its LaunchDialog, to LaunchDialog's static
 * handleCancel method.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderThree implements ActionListener {
   final LaunchDialog owner;

   ActionForwarderThree(LaunchDialog owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      LaunchDialog.handleCancel(this.owner, event);
   }
}
