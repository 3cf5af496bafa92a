/*
 * Forwards each action event, paired with the host given at construction, to ActionHost's static
 * handleAction method.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder8 implements ActionListener {
   final ActionHost owner;

   ActionForwarder8(ActionHost owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      ActionHost.handleAction(this.owner, event);
   }
}
