import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog that writes the entries selected in the file selection to its
 * folder and lists the bytes written for each
 */
public class OutputDialog extends JDialog {

    final FileSelectionDialog owner;
    final int size;
    private final JTextArea textArea = new JTextArea(20, 60);

    public OutputDialog(FileSelectionDialog owner, int size) {
        super(owner, owner.getPath(), true);
        this.owner = owner;
        this.size = size;
        // Runs in the constructor, so the selection is taken once, when the dialog is built.
        owner.collectSelectedRows();
        textArea.setEditable(false);
        getContentPane().add(new JScrollPane(textArea));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Call before setVisible(true): the dialog is modal, so showing it blocks the calling thread.
     */
    void startWorkers() {
        new Thread(new FileMonitorTask(this)).start();
    }

    static JTextArea getTextArea(OutputDialog dialog) {
        return dialog.textArea;
    }
}
