/*
 * Supplies column names and the column count solely from the array it is given, while
 * DefaultTableModel still stores the rows.
 */
import javax.swing.table.DefaultTableModel;

/**
 * Non editable table model
 */
class ReadOnlyTableModel extends DefaultTableModel {

    private String[] columnNames = null;
    /**
     * The array must not be null, because getColumnCount reads its length and getColumnName
     * indexes into it.
     */
    ReadOnlyTableModel(String[] columnNames) {
        super();
        this.columnNames = columnNames;
    }

    @Override
    public String getColumnName(int column) {
        return this.columnNames[column];
    }

    @Override
    public int getColumnCount() {
        return this.columnNames.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
