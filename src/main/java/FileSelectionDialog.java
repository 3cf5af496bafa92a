/*
 * Shows a modal dialog that lists the rows a DataSource supplies in a checkbox table, lets the
 * user tick rows and pick a directory, and opens an OutputDialog once the typed path names an
 * existing directory. The constructor builds the widgets, installs the table model, loads and
 * sizes the rows, then packs and centres the window over its owner. Selections flow out through
 * collectSelectedRows, which must run before getSelectedRows returns anything but null; getPath
 * and calculateValues expose the directory and the data source to other code. The static on*
 * methods let separate listener classes reach the private handlers, and the public static
 * interruptFlag, shared by every instance, changes how the loops behave while set.
 */
import java.awt.Component;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FileSelectionDialog extends JDialog {
   private JButton browseButton;
   private JButton closeButton;
   /**
    * Supplies the rows in loadRows, is closed in closeDialog and does the work behind
    * calculateValues; set in the constructor before loadRows reads it.
    */
   private DataSource dataSource = null;
   /**
    * Shared by all instances and writable from anywhere; the looping methods copy it into a local
    * at entry, so a change made during a call does not affect that call.
    */
   public static boolean interruptFlag;
   private JButton openButton;
   private JScrollPane tableScrollPane;
   /**
    * Holds one row per RowData in the column order loadRows writes and collectSelectedRows reads
    * back: checkbox, index, offset, length, name.
    */
   private ResultTableModel tableModel = null;
   private JTable rowTable;
   private JTextField pathField;
   private JLabel pathLabel;
   /**
    * Null until collectSelectedRows first runs; later calls with the flag clear empty and refill
    * this same list, so a caller holding it sees the new contents.
    */
   private ArrayList selectedRows = null;
   /**
    * Checkbox used only as the editor of column 0, distinct from selectAllCheckBox, which sets
    * every row at once.
    */
   private JCheckBox selectAllEditor = null;
   private JCheckBox selectAllCheckBox;
   /**
    * Filled by the static initializer; entries give resource bundle names, which are passed again
    * through StringDecoder.decode, and the keys looked up in them.
    */
   private static final String[] stringTable;

   /**
    * Order matters: initComponents creates rowTable, selectAllEditor must exist before initTable
    * installs it, dataSource must be set before loadRows reads it, and pack runs after the columns
    * are sized so setLocationRelativeTo centres the final size.
    */
   public FileSelectionDialog(JDialog owner, DataSource source) {
      // The title is looked up in a resource bundle, and true makes the dialog modal to its owner.
      super(owner, 
         ResourceBundle.getBundle(StringDecoder.decode(stringTable[4]))
            .getString(stringTable[5]), 
         true);
      this.initComponents();
      this.selectAllEditor = new JCheckBox();
      this.dataSource = source;
      this.initTable();
      this.loadRows();
      this.pack();
      this.setLocationRelativeTo(owner);
   }

   /**
    * Replaces the placeholder model from initComponents; column reordering is off because
    * collectSelectedRows reads values by fixed view column index.
    */
   private void initTable() {
      this.tableModel = new ResultTableModel();
      this.rowTable.setModel(this.tableModel);
      this.rowTable.getTableHeader().setReorderingAllowed(false);
      // Column 0 is edited through selectAllEditor, so clicking a cell toggles its Boolean value.
      this.rowTable.getColumnModel().getColumn(0).setCellEditor(
         new DefaultCellEditor(this.selectAllEditor));
   }

   /**
    * Sets each column to the widest of its header and every cell's preferred renderer width, plus
    * the intercell spacing. Example: header 40 px, cells 35 and 55 px, spacing 1 gives width 56.
    * While the interrupt flag is set only row 0 of the first column is measured before both loops
    * stop.
    */
   private void fitColumnWidths(JTable table) {
      boolean interrupted = interruptFlag;
      JTableHeader header = table.getTableHeader();
      int rowCount = table.getRowCount();

      for(Enumeration columns = table.getColumnModel().getColumns(); 
         columns.hasMoreElements(); 
      ) {
         TableColumn column = (TableColumn)columns.nextElement();
         // Converts the column's identifier to its current view index, which the renderer and
         // getValueAt calls below expect.
         int columnIndex = 
            header.getColumnModel().getColumnIndex(column.getIdentifier());

         // Starts from the header renderer's preferred width for the identifier; row -1 asks for
         // the header cell rather than a data cell.
         int width = (int)table.getTableHeader()
               .getDefaultRenderer()
               .getTableCellRendererComponent(
                  table, column.getIdentifier(), false, false, -1, columnIndex)
               .getPreferredSize()
               .getWidth();
         for(int row = 0; row < rowCount; row++) {
            width = 
               Math.max(
                  width, 
                  (int)table.getCellRenderer(row, columnIndex)
                     .getTableCellRendererComponent(
                        table, 
                        table.getValueAt(row, columnIndex), 
                        false, 
                        false, 
                        row, 
                        columnIndex)
                     .getPreferredSize()
                     .getWidth());

            if (interrupted) {
               break;
            }
         }

         // Marks this column as the one being resized on the header before setting its width, as a
         // user drag would.
         header.setResizingColumn(column);
         column.setWidth(width + table.getIntercellSpacing().width);
         if (interrupted) {
            break;
         }
      }
   }

   /**
    * Appends one table row per RowData with its checkbox unticked, then empties the list returned
    * by getRows, turns auto-resize off so the table keeps the measured widths, and sizes the
    * columns. A null list returns early while the flag is clear; an empty list still gets
    * auto-resize off and header-only widths.
    */
   private void loadRows() {
      boolean interrupted = interruptFlag;
      ArrayList rows = this.dataSource.getRows();

      if (!interrupted && rows == null) {
         return;
      }

      Iterator iterator = rows.iterator();
      Object[] values = null;

      while(true) {
         if (iterator.hasNext()) {
            RowData row = (RowData)iterator.next();
            // Index, offset and length are boxed to Integer and Long because collectSelectedRows
            // casts them back to exactly those types.
            values = new Object[5];
            values[0] = new Boolean(false);
            values[1] = new Integer(row.index);
            values[2] = new Long(row.offset);
            values[3] = new Long(row.length);
            values[4] = row.name;
            this.tableModel.addRow(values);
            if (!interrupted) {
               continue;
            }
         }

         // Reached once the iterator is exhausted, or after the first row while the flag is set.
         rows.clear();
         this.rowTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         break;
      }

      this.fitColumnWidths(this.rowTable);
   }

   /**
    * Builds the widgets, their bundle texts, their listeners and a GroupLayout; the model set here
    * has four empty rows and no columns and only stands until initTable replaces it.
    */
   private void initComponents() {
      this.tableScrollPane = new JScrollPane();
      this.rowTable = new JTable();
      this.selectAllCheckBox = new JCheckBox();
      this.pathLabel = new JLabel();
      this.pathField = new JTextField();
      this.closeButton = new JButton();
      this.openButton = new JButton();
      this.browseButton = new JButton();
      // Closing disposes the window, and a fixed size keeps the widths the layout assigns.
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      this.setResizable(false);
      this.addWindowListener(new OwnerWindowAdapter(this));
      Object[][] initialRows = new Object[][]{
         new Object[0], new Object[0], new Object[0], new Object[0]
      };
      String[] columnNames = new String[0];
      this.rowTable.setModel(new DefaultTableModel(initialRows, columnNames));
      this.tableScrollPane.setViewportView(this.rowTable);
      this.selectAllCheckBox.setText(
         ResourceBundle.getBundle(StringDecoder.decode(stringTable[10]))
            .getString(stringTable[12]));
      this.selectAllCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.selectAllCheckBox.setMargin(new Insets(0, 0, 0, 0));
      this.selectAllCheckBox.addActionListener(new CpActionListener(this));
      this.pathLabel.setText(
         ResourceBundle.getBundle(StringDecoder.decode(stringTable[14]))
            .getString(stringTable[8]));
      this.closeButton.setText(
         ResourceBundle.getBundle(StringDecoder.decode(stringTable[15]))
            .getString(stringTable[11]));
      this.closeButton.addActionListener(new PanelActionListener(this));
      this.openButton.setText(
         ResourceBundle.getBundle(StringDecoder.decode(stringTable[7]))
            .getString(stringTable[6]));
      this.openButton.addActionListener(new OpenListener(this));
      this.browseButton.setText(
         ResourceBundle.getBundle(StringDecoder.decode(stringTable[9]))
            .getString(stringTable[13]));
      this.browseButton.addActionListener(new BrowseListener(this));
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      // Horizontally, the table (733 px preferred, free to grow), the select-all box and the 92 px
      // label share one left-aligned column; below them sit the 186 px path field, close button, a
      // stretchable gap of 172 px preferred, browse and open buttons, and a fixed 58 px right
      // margin.
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
            .add(
               layout.createSequentialGroup()
                  .addContainerGap()
                  .add(
                     layout.createParallelGroup(GroupLayout.LEADING)
                        .add(
                           layout.createSequentialGroup()
                              .add(
                                 layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(this.tableScrollPane, GroupLayout.DEFAULT_SIZE, 733, Short.MAX_VALUE)
                                    .add(this.selectAllCheckBox)
                                    .add(this.pathLabel, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                              )
                              .addContainerGap()
                        )
                        .add(
                           layout.createSequentialGroup()
                              .add(this.pathField, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                              .addPreferredGap(LayoutStyle.RELATED)
                              .add(this.closeButton)
                              .addPreferredGap(LayoutStyle.RELATED, 172, Short.MAX_VALUE)
                              .add(this.browseButton)
                              .addPreferredGap(LayoutStyle.RELATED)
                              .add(this.openButton)
                              .add(58, 58, 58)
                        )
                  )
            )
      );
      Component[] linkedButtons = new Component[]{this.browseButton, this.openButton};
      // Browse and open share one width, the larger of their preferred widths.
      layout.linkSize(linkedButtons, GroupLayout.HORIZONTAL);
      // Vertically the table is fixed at 249 px, then 23 and 24 px gaps around the select-all box,
      // the label, a baseline-aligned row of field and buttons with close held at 25 px high, and
      // a 22 px bottom gap that may grow.
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
            .add(
               layout.createSequentialGroup()
                  .addContainerGap()
                  .add(this.tableScrollPane, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
                  .add(23, 23, 23)
                  .add(this.selectAllCheckBox)
                  .add(24, 24, 24)
                  .add(this.pathLabel)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(
                     layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(this.pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(this.closeButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(this.openButton)
                        .add(this.browseButton)
                  )
                  .addContainerGap(22, Short.MAX_VALUE)
            )
      );
   }

   /**
    * The event is not used; the data source is closed first, then the window is hidden and
    * released.
    */
   private void closeDialog(WindowEvent event) {
      this.dataSource.close();
      this.setVisible(false);
      this.dispose();
   }

   /**
    * Posts WINDOW_CLOSING instead of closing directly, so the cancel path runs later on the event
    * queue through the same window listeners and default close operation as the close box.
    */
   private void requestClose(ActionEvent event) {
      WindowEvent closing = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(closing);
   }

   /**
    * Accepts the trimmed path only if it exists and, while the flag is clear, is a directory;
    * otherwise shows a warning whose message and title come from resource bundles. Example: an
    * existing plain file fails the isDirectory check and gets the warning.
    */
   private void openPath(ActionEvent event) {
      File file = new File(this.pathField.getText().trim());

      boolean valid = file.exists();
      if (!interruptFlag && valid) {
         valid = file.isDirectory();
      }

      if (valid) {
         // Workers start before setVisible, because if this dialog is modal setVisible does not
         // return until it closes.
         OutputDialog dialog = new OutputDialog(this, 1024);
         dialog.startWorkers();
         dialog.setVisible(true);
      } else {
         JOptionPane.showMessageDialog(
            this, 
            ResourceBundle.getBundle(StringDecoder.decode(stringTable[0]))
               .getString(stringTable[1]), 
            ResourceBundle.getBundle(StringDecoder.decode(stringTable[3]))
               .getString(stringTable[2]), 
            JOptionPane.WARNING_MESSAGE);
      }
   }

   /**
    * Rebuilds selectedRows from the ticked rows, reading columns in the fixed order loadRows wrote
    * and casting each back to its boxed type. An existing list is cleared and reused; the first
    * call creates one with capacity 32. While the flag is set a fresh list is made, nothing is
    * added and the loop stops after row 0.
    */
   public void collectSelectedRows() {
      boolean interrupted = interruptFlag;
      int rowCount = rowTable.getRowCount();
      if (!interrupted && selectedRows != null) {
         selectedRows.clear();
      } else {
         selectedRows = new ArrayList(32);
      }

      for(int row = 0; row < rowCount; row++) {
         // Unboxes column 0, which holds the Boolean values written by loadRows and the checkbox
         // editor.
         boolean checked = (Boolean)rowTable.getValueAt(row, 0);
         if (!interrupted && checked) {
            RowData data = new RowData();
            data.index = (Integer)rowTable.getValueAt(row, 1);
            data.offset = (Long)rowTable.getValueAt(row, 2);
            data.length = (Long)rowTable.getValueAt(row, 3);
            data.name = (String)rowTable.getValueAt(row, 4);
            selectedRows.add(data);
         }

         if (interrupted) {
            break;
         }
      }
   }

   /**
    * Returns the shared list itself, which is null before the first collectSelectedRows call.
    */
   public ArrayList getSelectedRows() {
      return this.selectedRows;
   }

   /**
    * Resolves the trimmed field text against the working directory, so a relative entry such as
    * out becomes the current directory followed by out.
    */
   public String getPath() {
      return new File(this.pathField.getText().trim()).getAbsolutePath();
   }

   /**
    * Hands the arrays and the path straight to the data source and returns whatever it computes.
    */
   public int[] calculateValues(int[] indices, long[] offsets, long[] lengths, String path) {
      return this.dataSource.calculate(indices, offsets, lengths, path);
   }

   /**
    * Ticks every row when the select-all box is checked and the flag is clear; otherwise clears
    * column 0.
    */
   private void toggleSelectAll(ActionEvent event) {
      boolean interrupted = interruptFlag;
      int rowCount = this.rowTable.getRowCount();
      boolean selected = this.selectAllCheckBox.isSelected();

      if (!interrupted && selected) {
         for(int row = 0; row < rowCount; row++) {
            this.rowTable.setValueAt(new Boolean(true), row, 0);
         }
      } else {
         // starts past the first row only while the interrupt flag is set
         for(int row = selected ? 1 : 0; row < rowCount; row++) {
            this.rowTable.setValueAt(new Boolean(false), row, 0);
            // While the flag is set only one row is cleared.
            if (interrupted) {
               break;
            }
         }
      }
   }

   /**
    * Limits the chooser to directories, matching the isDirectory check in openPath; cancelling
    * leaves the field unchanged.
    */
   private void browseFile(ActionEvent event) {
      JFileChooser chooser = new JFileChooser();
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      int result = chooser.showOpenDialog(this);

      if (result == JFileChooser.APPROVE_OPTION) {
         this.pathField.setText(chooser.getSelectedFile().getAbsolutePath());
      }
   }

   /**
    * These static bridges let separate listener and adapter classes call the private handlers;
    * each forwards its arguments unchanged.
    */
   static void onWindowClosing(FileSelectionDialog dialog, WindowEvent event) {
      dialog.closeDialog(event);
   }

   static void onToggleSelectAll(FileSelectionDialog dialog, ActionEvent event) {
      dialog.toggleSelectAll(event);
   }

   static void onBrowse(FileSelectionDialog dialog, ActionEvent event) {
      dialog.browseFile(event);
   }

   static void onOpen(FileSelectionDialog dialog, ActionEvent event) {
      dialog.openPath(event);
   }

   static void onCancel(FileSelectionDialog dialog, ActionEvent event) {
      dialog.requestClose(event);
   }

   // decodes the string table
   static {
      // Each pass XORs every character of the encoded text with a five-value key cycle picked by
      // position, interns the result and stores it in the next slot.
      String[] table = new String[16];
      int slot = 0;
      int state = -1;
      String encoded = "";

      decodeLoop:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         // The flag alternates, so each inner pass either transforms chars[pos] and advances or
         // checks for the end; a one-character text starts with it already set.
         boolean decodeNext = length == 1;

         while(true) {
            if (decodeNext) {
               byte key;
               switch(pos % 5) {
                  case 0:
                     key = 109;
                     break;
                  case 1:
                     key = 86;
                     break;
                  case 2:
                     key = 100;
                     break;
                  case 3:
                     key = 7;
                     break;
                  default:
                     key = 16;
               }

               chars[pos] = (char)(chars[pos] ^ key);
               pos++;
               decodeNext = false;
            } else if (length <= pos) {
               break;
            } else {
               decodeNext = true;
            }
         }

         String decoded = new String(chars).intern();
         // state walks from -1 to 14: the default case fills slot 0, each later case fills the
         // current slot and moves to the next, and case 14 fills slot 15 and leaves the outer
         // loop, so all sixteen slots are filled in order.
         switch(state) {
            case 0:
               table[slot] = decoded;
               slot = 2;
               state = 1;
               break;
            case 1:
               table[slot] = decoded;
               slot = 3;
               state = 2;
               break;
            case 2:
               table[slot] = decoded;
               slot = 4;
               state = 3;
               break;
            case 3:
               table[slot] = decoded;
               slot = 5;
               state = 4;
               break;
            case 4:
               table[slot] = decoded;
               slot = 6;
               state = 5;
               break;
            case 5:
               table[slot] = decoded;
               slot = 7;
               state = 6;
               break;
            case 6:
               table[slot] = decoded;
               slot = 8;
               state = 7;
               break;
            case 7:
               table[slot] = decoded;
               slot = 9;
               state = 8;
               break;
            case 8:
               table[slot] = decoded;
               slot = 10;
               state = 9;
               break;
            case 9:
               table[slot] = decoded;
               slot = 11;
               state = 10;
               break;
            case 10:
               table[slot] = decoded;
               slot = 12;
               state = 11;
               break;
            case 11:
               table[slot] = decoded;
               slot = 13;
               state = 12;
               break;
            case 12:
               table[slot] = decoded;
               slot = 14;
               state = 13;
               break;
            case 13:
               table[slot] = decoded;
               slot = 15;
               state = 14;
               break;
            case 14:
               table[slot] = decoded;
               break decodeLoop;
            default:
               table[slot] = decoded;
               slot = 1;
               state = 0;
         }

         encoded = "";
      }

      // The static field is assigned only after every slot is filled.
      stringTable = table;
   }
}
