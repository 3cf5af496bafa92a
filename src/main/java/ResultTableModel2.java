/*
 * Two-column table model: column 0 is a read-only Object column and column 1 an editable Boolean
 * column, which JTable draws as a checkbox by default. Both headers are read from resource bundles
 * when the model is built, and each bundle name goes through StringDecoder first.
 */
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableModel;

class ResultTableModel2 extends DefaultTableModel {

  private String[] columnNames = null;
  /**
   * Indexed by column, so asking for any column other than 0 or 1 throws
   * ArrayIndexOutOfBoundsException.
   */
  private Class[] columnClasses = {Object.class, Boolean.class};

  ResultTableModel2() {
    columnNames = new String[2];
    columnNames[0] = ResourceBundle.getBundle(
        StringDecoder.decode(strings[2])).getString(strings[3]);
    columnNames[1] = ResourceBundle.getBundle(
        StringDecoder.decode(strings[0])).getString(strings[1]);
  }

  public Class getColumnClass(int col) {
    return columnClasses[col];
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  /**
   * The count comes from the fixed header array, which is always 2.
   */
  public int getColumnCount() {
    return columnNames.length;
  }

  /**
   * Only column 0 is locked; every other column, here only column 1, can be edited.
   */
  public boolean isCellEditable(int row, int col) {
    if (col == 0) {
      return false;
    }
    return true;
  }

  // Reverses the XOR scrambling of the embedded strings.
  private static String unscramble(String s) {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 43;
          break;
        case 1:
          key = 118;
          break;
        case 2:
          key = 11;
          break;
        case 3:
          key = 28;
          break;
        default:
          key = 64;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars).intern();
  }

  /**
   * Indexes 0 and 2 name bundles; indexes 1 and 3 are the keys for headers 1 and 0.
   */
  private static final String[] strings = {
      unscramble(""), unscramble(""), unscramble(""), unscramble("")};
}
