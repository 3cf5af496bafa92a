/*
 * Shows a text in a read-only, scrollable area of a modal dialog over the window that holds a
 * given component.
 */
import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that shows a text read-only
 */
public class TextViewerDialog extends JDialog {

    public TextViewerDialog(String title, Component parent, String text) {
        // The owner window is found from the parent component, and APPLICATION_MODAL blocks the
        // application's other windows while the dialog shows.
        super(SwingUtilities.getWindowAncestor(parent), title, ModalityType.APPLICATION_MODAL);
        JTextArea textArea = new JTextArea(text, 20, 60);
        textArea.setEditable(false);
        getContentPane().add(new JScrollPane(textArea));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack sizes the dialog to the 20-row by 60-column area, and the centering on the parent
        // needs that size.
        pack();
        setLocationRelativeTo(parent);
    }
}
