/*
 * Passes each action event, paired with the LaunchDialog given at construction, to LaunchDialog's
 * static clearHandler method.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTwo implements ActionListener {
   final LaunchDialog owner;

   ActionForwarderTwo(LaunchDialog owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      LaunchDialog.clearHandler(this.owner, event);
   }
}
