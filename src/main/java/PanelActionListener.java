/*
 * Passes each action event to FileSelectionDialog.onCancel along with the dialog given at
 * construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the FileSelectionDialog
 */
class PanelActionListener implements ActionListener {

    final FileSelectionDialog controller;

    PanelActionListener(final FileSelectionDialog controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        FileSelectionDialog.onCancel(this.controller, ae);
    }
}
