/*
 * Modal, non-resizable dialog showing a read-only, line-wrapped text area whose state is shared
 * with two background tasks. The constructor builds the layout, seeds four text buffers from a
 * static string table, and records itself and its parent. startWork then creates a DataSource and
 * starts PollingTask and WaitTask on separate threads, each given this dialog. Those tasks reach
 * the private fields only through the package-level static accessors, sharing the entries list,
 * the ready and cancelled flags and the worker, which WaitTask later closes and clears through
 * setWorker.
 */
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;

public class ProgressDialog3 extends JDialog {
   private String[] names = null;
   private StringBuffer[] buffers = null;
   /**
    * Shared list whose size WaitTask compares with its own index to decide whether entries remain
    * pending.
    */
   private ArrayList entries = new ArrayList(16);
   private boolean ready = false;
   private JDialog dialog = null;
   private JDialog parentDialog = null;
   private DataSource worker = null;
   /**
    * Set by markCancelled and read by WaitTask, which turns it into a final result of 1 or 0.
    */
   private boolean cancelled = false;
   private JScrollPane scrollPane;
   private JTextArea textArea;
   /**
    * Filled once by the static initializer with six strings, used for the buffer seeds and for the
    * bundle name and key.
    */
   private static final String[] strings;

   public ProgressDialog3(JDialog parent) {
      // The dialog is modal. Its title comes from a resource bundle whose base name is strings[4]
      // passed through StringDecoder.decode, and whose key is strings[5].
      super(parent, ResourceBundle.getBundle(StringDecoder.decode(strings[4])).getString(strings[5]), true);
      // The flag is sampled once here; when it is set, the constructor inverts the shared
      // AppState.ready.
      boolean interrupted = FileSelectionDialog.interruptFlag;
      this.initComponents();
      this.pack();
      this.setLocationRelativeTo(parent);
      this.setResizable(false);
      this.textArea.setLineWrap(true);
      this.buffers = new StringBuffer[4];
      this.buffers[0] = new StringBuffer(32);
      this.buffers[1] = new StringBuffer(32);
      this.buffers[2] = new StringBuffer(32);
      this.buffers[3] = new StringBuffer(32);
      this.buffers[0].append(strings[0]);
      this.buffers[1].append(strings[1]);
      // The last two buffers take the table entries in swapped order: buffers[2] gets strings[3]
      // and buffers[3] gets strings[2].
      this.buffers[2].append(strings[3]);
      this.buffers[3].append(strings[2]);
      this.dialog = this;
      this.parentDialog = parent;
      if (interrupted) {
         AppState.ready = !AppState.ready;
      }

   }

   void setNames(String[] names) {
      this.names = names;
   }

   void markCancelled() {
      this.cancelled = true;
   }

   void startWork() {
      // The worker is stored before either thread starts, so both tasks see it through getWorker
      // from their first step.
      this.worker = new DataSource();
      PollingTask pollingTask = new PollingTask(this);
      WaitTask waitTask = new WaitTask(this);
      Thread pollingThread = new Thread(pollingTask);
      Thread waitThread = new Thread(waitTask);
      pollingThread.start();
      waitThread.start();
   }

   private void initComponents() {
      this.scrollPane = new JScrollPane();
      this.textArea = new JTextArea();
      // The window's close button does nothing, so the dialog is closed by code, such as the
      // CloseDialogTask that WaitTask schedules.
      this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      this.textArea.setColumns(20);
      this.textArea.setEditable(false);
      this.textArea.setRows(5);
      this.scrollPane.setViewportView(this.textArea);
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      // The scroll pane fills the content pane between container gaps, preferring 454 by 435
      // pixels and allowed to grow up to Short.MAX_VALUE.
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup().addContainerGap().add(this.scrollPane, GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE).addContainerGap()));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup().addContainerGap().add(this.scrollPane, GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE).addContainerGap()));
   }

   static StringBuffer[] getBuffers(ProgressDialog3 progressDialog) {
      return progressDialog.buffers;
   }

   static ArrayList getEntries(ProgressDialog3 progressDialog) {
      return progressDialog.entries;
   }

   static DataSource getWorker(ProgressDialog3 progressDialog) {
      return progressDialog.worker;
   }

   static String[] getNames(ProgressDialog3 progressDialog) {
      return progressDialog.names;
   }

   /**
    * Returns its argument so a caller can set and test the flag in one expression.
    */
   static boolean setReady(ProgressDialog3 progressDialog, boolean ready) {
      progressDialog.ready = ready;
      return ready;
   }

   static boolean isReady(ProgressDialog3 progressDialog) {
      return progressDialog.ready;
   }

   static JTextArea getTextArea(ProgressDialog3 progressDialog) {
      return progressDialog.textArea;
   }

   static boolean isCancelled(ProgressDialog3 progressDialog) {
      return progressDialog.cancelled;
   }

   static JDialog getDialog(ProgressDialog3 progressDialog) {
      return progressDialog.dialog;
   }

   static JDialog getParentDialog(ProgressDialog3 progressDialog) {
      return progressDialog.parentDialog;
   }

   static DataSource setWorker(ProgressDialog3 progressDialog, DataSource worker) {
      progressDialog.worker = worker;
      return worker;
   }

   // decodes the XOR-obfuscated string table
   static {
      // Fills the six slots in order 0 to 5, and assigns the table to strings only after the last
      // slot is stored.
      String[] table = new String[6];
      String[] target = table;
      int slot = 0;
      String encoded = "";
      // Because step starts at -1, the first pass takes the default branch, which stores slot 0
      // and moves on to slot 1 with step 0.
      int step = -1;
      nextString:
      while (true) {
         int current = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         // a string of one character is decoded before the length check
         boolean decodeNext = length == 1;
         while (true) {
            if (decodeNext) {
               char c = chars[pos];
               int key;
               // The key cycles with period five: positions 0 to 4 use 73, 3, 55, 70 and 58.
               // Position 7 (7 % 5 = 2) is therefore XORed with 55.
               switch (pos % 5) {
               case 0:
                  key = 73;
                  break;
               case 1:
                  key = 3;
                  break;
               case 2:
                  key = 55;
                  break;
               case 3:
                  key = 70;
                  break;
               default:
                  key = 58;
                  break;
               }

               chars[pos] = (char)(c ^ key);
               ++pos;
               decodeNext = false;
               continue;
            }

            // Once every character has been XORed, the interned result goes into the current slot,
            // and the branch for current picks the next slot and step.
            if (length <= pos) {
               String decoded = (new String(chars)).intern();
               switch (current) {
               case 0:
                  target[slot] = decoded;
                  target = table;
                  slot = 2;
                  encoded = "";
                  step = 1;
                  continue nextString;
               case 1:
                  target[slot] = decoded;
                  target = table;
                  slot = 3;
                  encoded = "";
                  step = 2;
                  continue nextString;
               case 2:
                  target[slot] = decoded;
                  target = table;
                  slot = 4;
                  encoded = "";
                  step = 3;
                  continue nextString;
               case 3:
                  target[slot] = decoded;
                  target = table;
                  slot = 5;
                  encoded = "";
                  step = 4;
                  continue nextString;
               // Step 4 fills slot 5, the last one, then publishes the table and leaves both
               // loops.
               case 4:
                  target[slot] = decoded;
                  strings = table;
                  break nextString;
               default:
                  target[slot] = decoded;
                  target = table;
                  slot = 1;
                  encoded = "";
                  step = 0;
                  continue nextString;
               }
            }

            decodeNext = true;
         }
      }
   }
}
