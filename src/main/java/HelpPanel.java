import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Bottom part of the workspace: the state of the licences
 */
public class HelpPanel extends JPanel {

    public HelpPanel() {
        setLayout(new BorderLayout());
        // The status text is read once, when the panel is built; later changes are not shown.
        add(new JLabel(Settings.describeStatus()), BorderLayout.CENTER);
    }
}
