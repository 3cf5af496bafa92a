/*
 * Modal progress window for a task running on another thread. The task reports through
 * markFinished, markCancelled and addBytes and by appending to the log buffer. Other code reads
 * this state through the static accessors. The dialog shows the message above an indeterminate
 * bar, ignores the close button and measures elapsed time from construction.
 */
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.jdesktop.layout.GroupLayout;

/**
 * Modal dialog that shows the progress of a task running in another thread
 */
public class ProgressDialog2 extends JDialog {

    /**
     * One static counter shared by every instance, starting at zero.
     */
    static int count = 0;

    private final String message;
    /**
     * Set when the instance is created, so getElapsed counts from construction and not from when
     * the dialog is shown.
     */
    private final long started = System.currentTimeMillis();
    /**
     * StringBuffer methods are synchronized, so a worker can append while DialogTextUpdater reads
     * the text on the event thread.
     */
    private final StringBuffer logBuffer = new StringBuffer(256);
    /**
     * Stays null when the two-argument constructor is used.
     */
    private File targetFile = null;
    private long byteCount = 0;
    private boolean finished = false;
    private boolean cancelled = false;
    private JLabel label;
    private JProgressBar progressBar;

    public ProgressDialog2(Window owner, String message) {
        // APPLICATION_MODAL blocks input to every other window of the application while the dialog
        // is shown, not only to the owner.
        super(owner, message, ModalityType.APPLICATION_MODAL);
        this.message = message;
        initComponents();
        // The user cannot close the window; it has to be disposed from code.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
        setResizable(false);
        setLocationRelativeTo(owner);
    }

    /** progress of writing the file target */
    public ProgressDialog2(Window owner, String message, File target) {
        // Chains to the main constructor, so the components are built and packed before the target
        // is stored.
        this(owner, message);
        this.targetFile = target;
    }

    private void initComponents() {
        label = new JLabel(message);
        progressBar = new JProgressBar();
        // Indeterminate because the bar is never given a maximum, so progress never shows as a
        // fraction.
        progressBar.setIndeterminate(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(label, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .add(progressBar, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(label, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .add(12, 12, 12)
                .add(progressBar)
                .addContainerGap())
        );
    }

    public void markFinished() {
        this.finished = true;
    }

    /**
     * Has the same effect as markFinished.
     */
    public void taskFinished() {
        markFinished();
    }

    public void markCancelled() {
        this.cancelled = true;
    }

    /**
     * Adds to a running total that starts at zero and is never reset here.
     */
    public void addBytes(long bytes) {
        this.byteCount += bytes;
    }

    static String getMessage(ProgressDialog2 dialog) {
        return dialog.message;
    }

    static JLabel getLabel(ProgressDialog2 dialog) {
        return dialog.label;
    }

    static long getElapsed(ProgressDialog2 dialog) {
        return System.currentTimeMillis() - dialog.started;
    }

    /**
     * Always the opposite of isFinished; cancelling does not make it false.
     */
    static boolean isActive(ProgressDialog2 dialog) {
        return !dialog.finished;
    }

    static boolean isFinished(ProgressDialog2 dialog) {
        return dialog.finished;
    }

    /**
     * Returns the same value as isFinished.
     */
    static boolean getFinished(ProgressDialog2 dialog) {
        return dialog.finished;
    }

    static boolean getCancelled(ProgressDialog2 dialog) {
        return dialog.cancelled;
    }

    static StringBuffer getLogBuffer(ProgressDialog2 dialog) {
        return dialog.logBuffer;
    }

    static File getTargetFile(ProgressDialog2 dialog) {
        return dialog.targetFile;
    }

    static long getByteCount(ProgressDialog2 dialog) {
        return dialog.byteCount;
    }
}
