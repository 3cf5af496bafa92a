import java.util.ResourceBundle;

import javax.swing.table.DefaultTableModel;

/**
 * Two-column table model with localized column names
 */
class LocalizedTableModel extends DefaultTableModel {

    private String[] columnNames = null;
    
    LocalizedTableModel() {
        this.columnNames = new String[2];
        this.columnNames[0] = ResourceBundle.getBundle(StringDecoder.decode(strings[0])).getString(strings[1]);
        this.columnNames[1] = ResourceBundle.getBundle(StringDecoder.decode(strings[2])).getString(strings[3]);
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
    public boolean isCellEditable(int row, int column) {
        if (MainPanel.editOddRows) return (row & 0x1) != 0;
        try {
            if (row == 1) {
                try {
                    if (!MainPanel.editOddRows) {
                        try {
                            if (column == 1) {
                                return true;
                            }
                        } catch (NullPointerException ex) {
                            throw ex;
                        }
                    }
                } catch (NullPointerException ex) {
                    throw ex;
                }
            }
        } catch (NullPointerException ex) {
            throw ex;
        }
        return false;
    }

// End TableModel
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
                    key = 'N';
                    break;
                case 1:
                    key = '\u0006';
                    break;
                case 2:
                    key = '<';
                    break;
                case 3:
                    key = '_';
                    break;
                default:
                    key = '%';
                }
                chars[j] = (char) (chars[j] ^ key);
                j++;
            }
            strings[n] = new String(chars).intern();
        }
    }
}
