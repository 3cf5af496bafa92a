/*
 * Table model with five fixed columns whose names come from the string table. Only the first
 * column, typed Boolean, is editable; the others hold an Integer, two Longs and an arbitrary
 * object. Each lookup indexes straight into the per-column arrays, so a column outside 0 to 4
 * throws.
 */
import javax.swing.table.DefaultTableModel;

class ResultTableModel extends DefaultTableModel {
	private String[] columnNames;
	private boolean[] editable;

	private Class[] columnClasses;

	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode("") };

	ResultTableModel() {
		super();
		this.columnNames = new String[5];
		this.columnNames[0] = STRINGS[3];
		this.columnNames[1] = STRINGS[2];
		this.columnNames[2] = STRINGS[1];
		this.columnNames[3] = STRINGS[4];
		this.columnNames[4] = STRINGS[0];
		// The editable flags and the column classes are indexed the same way as the names, one
		// entry per column.
		this.editable = new boolean[] { true, false, false, false, false };
		if ((AppState.toggleFlag)) {
			FileSelectionDialog.interruptFlag = (!FileSelectionDialog.interruptFlag);
		}
		this.columnClasses = new Class[] { java.lang.Boolean.class, java.lang.Integer.class, java.lang.Long.class, java.lang.Long.class, Object.class };
	}

	/**
	 * Reverses the XOR masking applied to the string table.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			// The key cycles by position modulo 5; for example, character 6 uses 6 % 5 = 1, which
			// is key 19.
			switch (i % 5) {
			case 0:
				key = 127;
				break;
			case 1:
				key = 19;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 54;
				break;
			default:
				key = 86;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public int getColumnCount() {
		return this.columnNames.length;
	}

	public boolean isCellEditable(int row, int column) {
		return editable[column];
	}

	public Class getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}
}
