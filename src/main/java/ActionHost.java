/*
 * A wizard page where the user builds a list of data file paths, sets a check box that is copied
 * into the shared Settings, and moves back, forward or out of the wizard. The frame, settings and
 * neighbouring panels come through the setters and must be set before any button is used, because
 * the static handlers use them directly. Going forward takes the selected path, or the first one
 * if none is selected, and stores its path and name in Settings. It then has the next panel load
 * its profiles and asks MainFrame to show that panel.
 */
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Second page of the import wizard: the data files to import and the choice of a database profile
 */
public class ActionHost extends JPanel {

    private JPanel previousPanel = null;
    private JPanel nextPanel = null;
    private JFrame frame = null;
    private Settings settings = null;
    /**
     * Holds absolute path strings; handleAction casts its elements to String, so only strings may
     * be added.
     */
    private final DefaultListModel files = new DefaultListModel();

    public ActionHost() {
        initComponents();
    }

    public void setPreviousPanel(JPanel p) {
        previousPanel = p;
    }

    public void setNextPanel(JPanel p) {
        nextPanel = p;
    }

    public void setFrame(JFrame frame) {
        this.frame = frame;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    private void initComponents() {
        // The list is built on the shared model, so adding or removing paths updates the view at
        // once.
        fileList = new JList(files);
        scrollPane = new JScrollPane(fileList);
        addButton = new JButton();
        deleteButton = new JButton();
        profileBox = new JCheckBox();
        backButton = new JButton();
        nextButton = new JButton();
        closeButton = new JButton();
        separator = new JSeparator();

        // Each listener is built with this panel, so the static handlers below reach its fields
        // through the host argument.
        addButton.addActionListener(new ListActionListener2(this));
        deleteButton.addActionListener(new ListDeleteActionListener(this));
        profileBox.addActionListener(new EventForwarder(this));
        backButton.addActionListener(new ActionForwarder8(this));
        nextButton.addActionListener(new ListActionListener(this));
        closeButton.addActionListener(new PrefsActionListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(scrollPane, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(addButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .add(deleteButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)))
                .add(profileBox)
                .add(separator, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .add(backButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nextButton)
                .addPreferredGap(LayoutStyle.RELATED, 344, Short.MAX_VALUE)
                .add(closeButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));
        // Gives back and next the same width.
        layout.linkSize(new Component[]{backButton, nextButton}, GroupLayout.HORIZONTAL);
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(scrollPane, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE)
                .add(layout.createSequentialGroup()
                .add(addButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(deleteButton)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(profileBox)
                .add(17, 17, 17)
                .add(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(17, 17, 17)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(backButton)
                .add(nextButton)
                .add(closeButton))
                .addContainerGap()));
    }

    // back, next and close
    static void handleAction(ActionHost host, ActionEvent evt) {
        // Events are told apart by the identity of their source; any source other than back or
        // close counts as next, which does nothing while the list is empty.
        if (evt.getSource() == host.backButton) {
            MainFrame.showPage(host.frame, host, host.previousPanel);
        } else if (evt.getSource() == host.closeButton) {
            MainFrame.closeWindow(host.frame);
        } else if (!host.files.isEmpty()) {
            // getSelectedIndex returns -1 when nothing is selected, and Math.max turns that into
            // 0. For example, with three paths and no selection, the first path is used.
            File file = new File((String) host.files.get(Math.max(host.fileList.getSelectedIndex(), 0)));
            host.settings.setTitle(file.getPath());
            host.settings.setName(file.getName());
            ((NewGamePanel) host.nextPanel).loadProfiles();
            MainFrame.showPage(host.frame, host, host.nextPanel);
        }
    }

    static void handleControlAction(ActionHost host, ActionEvent evt) {
        // Copies the check box state into settings on every event from it, so settings must be set
        // first.
        host.settings.setEnabled(host.profileBox.isSelected());
    }

    static void onAddAction(ActionHost host, ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        // Every chosen file is appended as an absolute path, with no check for duplicates;
        // cancelling the dialog adds nothing.
        chooser.setMultiSelectionEnabled(true);
        if (chooser.showOpenDialog(host) == JFileChooser.APPROVE_OPTION) {
            for (File file : chooser.getSelectedFiles()) {
                host.files.addElement(file.getAbsolutePath());
            }
        }
    }

    static void onDeleteAction(ActionHost host, ActionEvent evt) {
        int[] selected = host.fileList.getSelectedIndices();
        // Removes from the highest selected index down, because each removal shifts later indices.
        // With {1, 3} selected, removing 3 and then 1 is correct, while removing 1 first would
        // then delete the element that was at 4.
        for (int i = selected.length - 1; i >= 0; i--) {
            host.files.remove(selected[i]);
        }
    }

    /**
     * Created in initComponents, so they are null until the constructor has run it.
     */
    private JList fileList;
    private JScrollPane scrollPane;
    private JButton addButton;
    private JButton deleteButton;
    private JCheckBox profileBox;
    private JButton backButton;
    private JButton nextButton;
    private JButton closeButton;
    private JSeparator separator;
}
