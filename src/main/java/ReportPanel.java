/*
 * Builds a Swing panel that shows one record's report: a title label, three read-only tables and a
 * non-editable text area, stacked vertically. The constructor creates the components with
 * placeholder content and sets the label texts. loadData must be called afterwards. It resolves
 * the record through AppState.session, fills each table from its numbered data set, and appends
 * the report text. All text comes from a private array that is restored once at class load. Bundle
 * base names pass through StringDecoder.decode before each ResourceBundle lookup. fitColumns sizes
 * every column after its rows are added.
 */
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ReportPanel extends JPanel {

    /**
     * Record identifier as passed in; combined with tableNumber both for the title and for the
     * session lookups.
     */
    private long recordId;
    /**
     * Zero selects the title form without a table suffix; any other value is shown after an
     * underscore.
     */
    private int tableNumber;
    /**
     * Models created by loadData; each stays null until a non-null data set arrives for its table.
     */
    private DefaultTableModel tagliaModel = null;
    private DefaultTableModel ventesModel = null;
    private DefaultTableModel ocsitModel = null;
    private JLabel label1;
    private JLabel taglia_lbl;
    private JLabel ventes_lbl;
    private JLabel ocsit_lbl;
    private JScrollPane scrollPane1;
    private JScrollPane scrollPane2;
    private JScrollPane scrollPane3;
    private JScrollPane scrollPane4;
    private JTable tagliaTable;
    private JTable ventesTable;
    private JTable ocsitTable;
    private JTextArea dealProgram;

    /**
     * initComponents must run first, because the labels it creates are written right below. For
     * tableNumber 0 the title is entry 16, the id, then entry 8. Otherwise it is entry 9, the id,
     * an underscore, the table number, then entry 15, so id 42 with table 3 puts 42_3 between the
     * two entries.
     */
    public ReportPanel(long recordId, int tableNumber) {
        initComponents();
        this.recordId = recordId;
        this.tableNumber = tableNumber;
        StringBuffer sb = new StringBuffer(32);
        if (this.tableNumber == 0) {
            sb.append(strings[16]);
            sb.append(this.recordId);
            sb.append(strings[8]);
            label1.setText(sb.toString());
        } else {
            sb.append(strings[9]);
            sb.append(this.recordId);
            sb.append('_');
            sb.append(this.tableNumber);
            sb.append(strings[15]);
            label1.setText(sb.toString());
        }
        // Each section label is read from a bundle whose base name is StringDecoder.decode of one
        // entry and whose key is another entry; a missing bundle or key throws
        // MissingResourceException.
        taglia_lbl.setText(ResourceBundle.getBundle(StringDecoder
                .decode(strings[10])).getString(strings[11]));
        ventes_lbl.setText(ResourceBundle.getBundle(StringDecoder
                .decode(strings[12])).getString(strings[14]));
        ocsit_lbl.setText(ResourceBundle.getBundle(
                StringDecoder.decode(strings[13])).getString(
                strings[7]));
    }

    /**
     * Call once after construction. Each table gets a fresh model on every call, but the text area
     * is appended to, so a second call adds its text after the first.
     */
    void loadData() {
        String message;
        // retrieve id of record, or warn if unavailable
        long localRecordID = AppState.session.findRecordId(recordId, tableNumber);
        // A negative id is treated as unavailable: a warning dialog appears, and the placeholder
        // tables and the empty text area are left as they are.
        if (localRecordID < 0L) {
            message = ResourceBundle.getBundle(StringDecoder
                    .decode(strings[1])).getString(strings[5]);
            JOptionPane.showMessageDialog(AppState.mainFrame, message, ResourceBundle
                    .getBundle(StringDecoder.decode(strings[4])).getString(strings[0]),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // display taglia data
        ArrayList<String[]> tableData = AppState.session.getTableData(localRecordID, 2);
        // Data set 2 fills the taglia table; a null result hides only the table, while its scroll
        // pane and the labels stay in the layout.
        if (tableData != null) {
            tagliaModel = new ReadOnlyTableModel(AppState.session.getTagliaColumnNames());
            tagliaTable.setModel(tagliaModel);
            // Column order stays fixed because the user cannot drag headers to reorder them.
            tagliaTable.getTableHeader().setReorderingAllowed(false);
            for (String[] rowData : tableData) {
                tagliaModel.addRow(rowData);
            }
            // With auto-resize off, the widths fitColumns sets are kept, and a wide table scrolls
            // horizontally instead of being squeezed into the viewport.
            tagliaTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            this.fitColumns(tagliaTable);
        } else {
            tagliaTable.setVisible(false);
        }
        // display ventes data
        tableData = AppState.session.getTableData(localRecordID, 4);
        if (tableData != null) {
            // Ventes rows may differ in length, so the column count is that of the longest row.
            // Rows of 3 and 5 cells give 5 columns, named entry 6 followed by 1 to 5, and
            // DefaultTableModel pads the shorter row with null cells as it is added. An empty list
            // gives a model with no columns.
            int xsize = 0;
            for (String[] rowData : tableData) {
                if (rowData.length > xsize) {
                    xsize = rowData.length;
                }
            }
            String[] columnNames = new String[xsize];
            for (int i = 0; i < xsize; i++) {
                columnNames[i] = strings[6] + (i + 1);
            }
            ventesModel = new ReadOnlyTableModel(columnNames);
            ventesTable.setModel(ventesModel);
            ventesTable.getTableHeader().setReorderingAllowed(false);
            for (String[] rowData : tableData) {
                ventesModel.addRow(rowData);
            }
            ventesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            this.fitColumns(ventesTable);
        } else {
            ventesTable.setVisible(false);
        }
        // display ocsit data
        tableData = AppState.session.getTableData(localRecordID, 5);
        // Data set 5 fills the ocsit table, using column names supplied by the session, with the
        // same handling as taglia.
        if (tableData != null) {
            ocsitModel = new ReadOnlyTableModel(AppState.session.getOcsitColumnNames());
            ocsitTable.setModel(ocsitModel);
            ocsitTable.getTableHeader().setReorderingAllowed(false);
            for (String[] rowData : tableData) {
                ocsitModel.addRow(rowData);
            }
            ocsitTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            this.fitColumns(ocsitTable);
        } else {
            ocsitTable.setVisible(false);
        }
        // load report text if available
        String reportText = null;
        // AppState.highlightColor chooses the text source: value 1 looks it up by the resolved id,
        // and any other value by the original id and table number.
        if (AppState.highlightColor == 1) {
            reportText = AppState.session
                    .getReportText(localRecordID);
        } else {
            reportText = AppState.session.findReportText(recordId, tableNumber);
        }
        // Without report text, a fallback message read from a resource bundle is appended instead.
        if (reportText != null) {
            dealProgram.append(reportText);
        } else {
            dealProgram.append(ResourceBundle.getBundle(
                    StringDecoder.decode(strings[2])).getString(strings[3]));
        }
    }

    /**
     * The tables get placeholder models of four empty rows and no columns, which stand until
     * loadData installs real models.
     */
    private void initComponents() {
        label1 = new JLabel();
        scrollPane1 = new JScrollPane();
        tagliaTable = new JTable();
        taglia_lbl = new JLabel();
        scrollPane2 = new JScrollPane();
        ventesTable = new JTable();
        ventes_lbl = new JLabel();
        scrollPane3 = new JScrollPane();
        ocsitTable = new JTable();
        scrollPane4 = new JScrollPane();
        dealProgram = new JTextArea();
        ocsit_lbl = new JLabel();

        // ---- tagliaTable ----
        tagliaTable.setModel(new DefaultTableModel(new Object[][] {
                {}, {},
                {}, {}, }, new String[] {}));
        scrollPane1.setViewportView(tagliaTable);

        // ---- ventesTable ----
        ventesTable.setModel(new DefaultTableModel(new Object[][] {
                {}, {},
                {}, {}, }, new String[] {}));
        scrollPane2.setViewportView(ventesTable);

        // ---- ocsitTable ----
        ocsitTable.setModel(new DefaultTableModel(new Object[][] {
                {}, {},
                {}, {}, }, new String[] {}));
        scrollPane3.setViewportView(ocsitTable);

        // ---- dealProgram ----
        dealProgram.setColumns(20);
        // The report area is display-only; 20 columns by 5 rows only sets its preferred size
        // inside the scroll pane.
        dealProgram.setEditable(false);
        dealProgram.setRows(5);
        scrollPane4.setViewportView(dealProgram);

        // Horizontally, all components share one column between container gaps: labels have fixed
        // widths, and scroll panes prefer 777 but can grow to fill the width. Vertically, they
        // stack as title, first table, taglia label, second table, ventes label, third table,
        // ocsit label, text area, each with a fixed height. The trailing gap prefers 82 and
        // absorbs any extra height.
        GroupLayout thisLayout = new GroupLayout(this);
        this.setLayout(thisLayout);
        thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
                .add(
                        thisLayout.createSequentialGroup().addContainerGap().add(
                                thisLayout
                                        .createParallelGroup()
                                        .add(label1, GroupLayout.PREFERRED_SIZE, 218,
                                                GroupLayout.PREFERRED_SIZE).add(scrollPane1, GroupLayout.DEFAULT_SIZE, 777,
                                                Short.MAX_VALUE).add(taglia_lbl, GroupLayout.PREFERRED_SIZE, 197,
                                                GroupLayout.PREFERRED_SIZE).add(scrollPane2, GroupLayout.DEFAULT_SIZE, 777,
                                                Short.MAX_VALUE).add(ventes_lbl, GroupLayout.PREFERRED_SIZE, 353,
                                                GroupLayout.PREFERRED_SIZE).add(scrollPane3, GroupLayout.DEFAULT_SIZE, 777,
                                                Short.MAX_VALUE).add(ocsit_lbl, GroupLayout.PREFERRED_SIZE, 179,
                                                GroupLayout.PREFERRED_SIZE).add(scrollPane4, GroupLayout.DEFAULT_SIZE, 777,
                                                Short.MAX_VALUE)).addContainerGap()));
        thisLayout
                .setVerticalGroup(thisLayout
                        .createParallelGroup()
                        .add(
                                thisLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(label1, GroupLayout.PREFERRED_SIZE, 23,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(scrollPane1, GroupLayout.PREFERRED_SIZE, 108,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(19, 19, 19)
                                        .add(taglia_lbl, GroupLayout.PREFERRED_SIZE, 32,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(scrollPane2, GroupLayout.PREFERRED_SIZE, 126,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(27, 27, 27)
                                        .add(ventes_lbl, GroupLayout.PREFERRED_SIZE, 36,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(scrollPane3, GroupLayout.PREFERRED_SIZE, 119,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(28, 28, 28)
                                        .add(ocsit_lbl, GroupLayout.PREFERRED_SIZE, 31,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(scrollPane4, GroupLayout.PREFERRED_SIZE, 119,
                                                GroupLayout.PREFERRED_SIZE).addContainerGap(82, Short.MAX_VALUE)));
    }

    // Spreads the columns of the table to fit the headers and contents.
    private void fitColumns(JTable table) {
        // The row count is read once, and with no rows a column's width is just its header's. Each
        // width is the widest of the header and every cell as drawn by their renderers, plus the
        // horizontal intercell spacing. For example, a header of 60 and cells of 45 and 80 with
        // spacing 1 give 81.
        JTableHeader header = table.getTableHeader();
        int rows = table.getRowCount();

        for (Enumeration columns = table.getColumnModel().getColumns(); columns
                .hasMoreElements();) {
            TableColumn column = (TableColumn) columns.nextElement();
            // The view index is looked up from the identifier because getCellRenderer and
            // getValueAt take view column indexes.
            int col = header.getColumnModel().getColumnIndex(column.getIdentifier());
            // Row -1 asks the header renderer to draw the header cell itself rather than a data
            // cell.
            int width = (int) table.getTableHeader().getDefaultRenderer()
                    .getTableCellRendererComponent(table, column.getIdentifier(), false,
                    false, -1, col).getPreferredSize().getWidth();

            for (int row = 0; row < rows; row++) {
                int preferredWidth =
                        (int) table.getCellRenderer(row, col).getTableCellRendererComponent(
                        table, table.getValueAt(row, col), false, false, row, col)
                        .getPreferredSize().getWidth();

                width = Math.max(width, preferredWidth);
            }

            // The header's resizing column is set before each width change, so after the loop it
            // refers to the last column handled.
            header.setResizingColumn(column);
            column.setWidth(width + table.getIntercellSpacing().width);
        }
    }
    /*
     *  Externalized resources
     */
    private static final String[] strings = {
        "<=&4-+,Xqg8b_7k*?=l/R)TO911)Q,RZ?>?_C75-w3:+.x,:<9i4b#YuS.*G7.#P!Xf(8c`L",
        "im'z)q1\"72=#!",
        "(\u007f0eG#(\u007f/~F)d{\"cov\"",
        "m1:j2c@m&& ,'=,|h!#(n!9)Q-Oca!5V[!*b{#-fr]#ozi6#}xj+;P/b$8sf#?suZ Eof2  /bc?",
        "i'ixx`r\"?sVK+$\u007f<O%Z7<..)-6)>Vd2 -dx %mby<4.\u007fh.Phk+&wc?#w6 w##1zk4#;uh! 9dx`-ly$!2u|+ jdv",
        "\u007f %{u 9fxk{`c 9hd\u007f/p~.$ }|!11v?2\"*Gt) ;Fm$Ekj }{b)',1/ g'|{`!,XF /*\u007ff46\u007f{a#?8}k*(%i`)$]L% u*;>>l",
        "9fxk{`c 9hd\u007f3)fc4#%=8/|{ge|',EXJyz/Xf Lo4(m\"5}f y{wZ#f=",
        "\u007f %{u 9fxk{`c 9hd\u007f/\"}| x{)n%\u007f\u007fw/|d{\"cb+s#?smf* Ho4'h 9ebka`,Ihc\u007f/*wb)?&``#. n[u0(s+",
        "\u007f %{u 9fxk{`c 9hd\u007f3\"foj!k~\u007f+e}/zf",
        "i%m =$#Dn!7j~?ab\"8f\u007f.h~F.)d|no}aZ7.~e m;eb6&5SR J|6(=0S$(!qn7$ m!%O`e&&;&;h\\", "+\u007f{\u007fcv.33h", "+\u007f{\u007fcv.33h1=%y#!w|\"Y|t?.;pe}urxT#;",
        "\u007f %{u 9fxk{`c 9hd\u007f4t(}`eW&+mVw6",
        "\u007f %{u 9fxk{`c 9hd\u007f/*wb)3\"\"|,? Eof:%** \";sh~?/f!j cQw~Y2c!l($Ec$ uuWuXf",
        "\u007f %{u 9fxk{`c 9hd\u007f/*wb\"3\"foj!k~\u007f+e}/zaj!u%",
        "yXiiD9\"`~@3)hu#$s}X/kdz@It,((,0p\u007f;h).w#gzu C\"a{eX2Cu=mE/Z 81)~{<+he$ g{wx-Kyux.*(yz)\u007fc`;",
        "+\u007f{\u007fcv.d/[{f-w!'uh35\u007f}u``2\"~gVtoa{w&5-fx$fs3@&fGh \u007f d\u007fZ\"\u007f@Zd%l@0Y"
    };

    // The resources are stored scrambled; each character is XORed back once at class load.
    static {
        // The masks repeat every five characters by position: position 0 uses 101, and position 7
        // uses 73 since 7 mod 5 is 2. This block must stay after the array declaration, because
        // static initializers run in textual order.
        for (int index = 0; index < strings.length; index++) {
            char[] chars = strings[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 101;
                        break;
                    case 1:
                        mask = 30;
                        break;
                    case 2:
                        mask = 73;
                        break;
                    case 3:
                        mask = 88;
                        break;
                    default:
                        mask = 55;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            // Each restored entry replaces the stored one in place and is interned, so equal texts
            // share one instance.
            strings[index] = new String(chars).intern();
        }
    }
}
