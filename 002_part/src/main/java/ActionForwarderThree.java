import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderThree implements ActionListener {
   final TaskDialog owner;

   ActionForwarderThree(TaskDialog owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      TaskDialog.handleCancel(this.owner, event);
   }
}
