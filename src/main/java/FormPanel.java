/*
 * Builds a titled panel that stacks a scrolling list of the given keys above two text fields
 * holding s1 and s2, laid out with the swing-layout GroupLayout. Nothing in it can be edited.
 */
import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

/**
 * Read-only form: a list of values and two text fields under a title
 */
public class FormPanel extends JPanel {

    public FormPanel(String title, String[] keys, String s1, String s2) {
        JList list = new JList(keys);
        JScrollPane scrollPane = new JScrollPane(list);
        JTextField field1 = new JTextField(s1);
        JTextField field2 = new JTextField(s2);
        // Both fields only display their values; the user cannot change s1 or s2 through this
        // panel.
        field1.setEditable(false);
        field2.setEditable(false);
        setBorder(BorderFactory.createTitledBorder(title));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All three components share one column between container gaps; each prefers 300 pixels of
        // width and may stretch without limit as the panel widens.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .add(field1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .add(field2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The list is fixed at 120 pixels tall and the fields keep their preferred heights with
        // 12-pixel gaps between them. The trailing gap takes any extra height, so the content
        // stays at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollPane, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .add(12, 12, 12)
                .add(field1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(12, 12, 12)
                .add(field2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
