/*
 * Page of the import wizard that holds back, next and close buttons under a separator. The
 * previous page, the next page and the hosting frame are supplied through setters. Back and next
 * both go to handleAction, which asks MainFrame.showPage to swap this panel for the target page.
 * Close asks MainFrame.closeWindow to shut the frame. setFrame should be called before any button
 * is pressed, because both handlers pass the stored frame along.
 */
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * First page of the import wizard
 */
public class MainPanel extends JPanel {

    /**
     * Static flags shared by the whole program, false until set elsewhere.
     */
    public static boolean debugChecks = false;
    public static boolean editOddRows = false;

    private JPanel previousPanel = null;
    private JPanel nextPanel = null;
    private JFrame frame = null;

    public MainPanel() {
        initComponents();
    }

    public void setPreviousPanel(JPanel p) {
        previousPanel = p;
        // Back is enabled only while a previous page is set; a new JButton starts enabled, so back
        // is enabled until this is first called.
        backButton.setEnabled(p != null);
    }

    public void setNextPanel(JPanel p) {
        // Unlike setPreviousPanel, this leaves the next button's enabled state unchanged.
        nextPanel = p;
    }

    public void setFrame(JFrame frame) {
        this.frame = frame;
    }

    private void initComponents() {
        backButton = new JButton();
        nextButton = new JButton();
        closeButton = new JButton();
        separator = new JSeparator();

        backButton.addActionListener(new ViewActionListener(this));
        nextButton.addActionListener(new MainPanelActionListener(this));
        closeButton.addActionListener(new OptionsActionListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(separator, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .add(backButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nextButton)
                .addPreferredGap(LayoutStyle.RELATED, 344, Short.MAX_VALUE)
                .add(closeButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));
        // Linking gives back and next the same width, that of the wider of the two.
        layout.linkSize(new Component[]{backButton, nextButton}, GroupLayout.HORIZONTAL);
        // The leading gap of at least 500 pixels pushes the separator and buttons to the bottom of
        // the page.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(500, Short.MAX_VALUE)
                .add(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(17, 17, 17)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(backButton)
                .add(nextButton)
                .add(closeButton))
                .addContainerGap()));
    }

    // back and next
    static void handleAction(MainPanel panel, ActionEvent evt) {
        // Any source other than the next button, that is the back button, selects the previous
        // panel, which may be null.
        MainFrame.showPage(panel.frame, panel, evt.getSource() == panel.nextButton ? panel.nextPanel : panel.previousPanel);
    }

    static void onCloseAction(MainPanel panel, ActionEvent evt) {
        MainFrame.closeWindow(panel.frame);
    }

    private JButton backButton;
    private JButton nextButton;
    private JButton closeButton;
    private JSeparator separator;
}
