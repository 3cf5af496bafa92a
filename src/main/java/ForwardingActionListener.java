/*
 * Forwards each action event, together with the panel given at construction, to
 * NewGamePanel.invokeOnProfileSelected.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener
  implements ActionListener
{
  final NewGamePanel target;
  
  ForwardingActionListener(NewGamePanel target)
  {
    this.target = target;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    NewGamePanel.invokeOnProfileSelected(target, event);
  }
}
