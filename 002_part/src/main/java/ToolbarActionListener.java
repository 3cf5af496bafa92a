import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the TaskDialog
 */
class ToolbarActionListener implements ActionListener {

    final TaskDialog controller;

    ToolbarActionListener(final TaskDialog controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        TaskDialog.onToolbarAction(this.controller, ae);
    }

}
