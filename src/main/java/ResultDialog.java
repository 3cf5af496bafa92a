import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;

/**
 * Modal dialog that shows a list of text items in a read-only text area.
 */
public class ResultDialog extends JDialog {
    
    private ArrayList items = null;
    private boolean finished = false;
    private LaunchDialog parent = null;
    private JScrollPane scrollPane;
    private JTextArea textArea;
    private static final String[] strings;
    static {
        String[] encoded = { "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int j = 0;
            // each character is XOR-ed with a key that cycles every five positions
            while (j < chars.length) {
                char key;
                switch (j % 5) {
                case 0:
                    key = 'W';
                    break;
                case 1:
                    key = 'x';
                    break;
                case 2:
                    key = '\u001e';
                    break;
                case 3:
                    key = '\u000e';
                    break;
                default:
                    key = '2';
                }
                chars[j] = (char) (chars[j] ^ key);
                j++;
            }
            strings[n] = new String(chars).intern();
        }
    }
   
    /**
     * Creates new form ResultDialog
     */
    public ResultDialog(ArrayList items) {
        super(AppState.mainFrame, 
                ResourceBundle.getBundle(StringDecoder.decode(strings[0])).getString(strings[1]), true);
        initComponents();
        this.items = items;
        this.textArea.setEditable(false);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        pack();
        setLocationRelativeTo(AppState.mainFrame);
    }

    /**
     * Creates new form ResultDialog
     */
    public ResultDialog(ArrayList items, LaunchDialog parent) {
        super(parent, 
                ResourceBundle.getBundle(StringDecoder.decode(strings[2])).getString(strings[3]), true);
        initComponents();
        this.items = items;
        this.textArea.setEditable(false);
        this.parent = parent;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        pack();
        setLocationRelativeTo(parent);
    }
    
    public void startWorker() {
        new Thread(new QueueWatcher(this)).start();
    }
    
    void startWorkers() {
        try {
            startWorker();
            if (parent != null) {
                new Thread(new ItemLoader(this)).start();
            }
        } catch (NullPointerException ex) {
            throw ex;
        }
    }
    
    public void markFinished() {
        this.finished = true;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        scrollPane = new JScrollPane();
        textArea = new JTextArea();

        textArea.setColumns(20);
        textArea.setRows(5);
        scrollPane.setViewportView(textArea);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollPane, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollPane, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    static boolean isFinished(ResultDialog rd) {
        return rd.finished;
    }

    static ArrayList getItems(ResultDialog rd) {
        return rd.items;
    }

    static JTextArea getTextArea(ResultDialog rd) {
        return rd.textArea;
    }

    static LaunchDialog getOwner(ResultDialog rd) {
        return rd.parent;
    }

    static boolean setFinished(ResultDialog rd, boolean b) {
        return (rd.finished = b);
    }
}
