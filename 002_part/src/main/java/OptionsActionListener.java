import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the BuildConfig
 */
class OptionsActionListener implements ActionListener {

    final BuildConfig controller;

    OptionsActionListener(final BuildConfig controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        BuildConfig.onOptionsAction(this.controller, ae);
    }
}
