/*
 * Handles an action fired by a JTable by showing a text dialog with detail for the selected cell.
 * It finds the ColumnInfo whose column matches the selected column and looks up the selected row
 * in that entry's rowDetails map. When a detail exists, it goes through a lazily created
 * ReportBuffer to build the text; otherwise the dialog shows a fixed message from a resource
 * bundle. The selected column is also stored, one-based, in AppState.currentColumn.
 */
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JTable;

class ColumnDetailAction extends AbstractAction {
  private LinkedList columns = null;
  private ReportBuffer report = null;

  ColumnDetailAction(LinkedList cols) {
    columns = cols;
  }

  public void actionPerformed(ActionEvent e) {
    JTable table = (JTable) e.getSource();
    int rowidx = table.getSelectedRow();
    int colidx = table.getSelectedColumn();
    // Stored one-based, so selected column 0 becomes 1; with no selection getSelectedColumn
    // returns -1, which gives 0.
    AppState.currentColumn = colidx + 1;
    boolean found = false;
    ColumnInfo ci = null;
    Iterator iter = columns.iterator();
    while (iter.hasNext()) {
      ci = (ColumnInfo) iter.next();
      // The loop stops at the first match; with no match found stays false and no dialog opens,
      // even though ci then holds the last entry.
      found = (ci.column == colidx) ? true : false;
      if (found) {
        break;
      }
    }
    if (found) {
      boolean available = false;
      Integer ii = new Integer(rowidx);
      String title = ResourceBundle.getBundle(
          StringDecoder.decode(strings[1])).getString(
            strings[2]);
      if (ci.rowDetails.containsKey(ii)) {
        available = true;
      }
      if (available) {
        String detailerror = (String) ci.rowDetails.get(ii);
        // Created on the first detail shown and reused by later actions on this same instance.
        if (report == null) {
          report = new ReportBuffer();
        }
        report.setError(detailerror);
        String errorstring = report.getMessage();
        StringBuffer sb = new StringBuffer(1024);
        // A null message falls back to the raw detail text on its own, without detail or footer.
        if (errorstring != null) {
          sb.append(errorstring);
          sb.append(report.getDetail());
          sb.append(report.getFooter());
        }
        else {
          sb.append(detailerror);
        }
        TextViewerDialog dialog = new TextViewerDialog(title, 
            table, sb.toString());
        dialog.setVisible(true);
      }
      else {
        TextViewerDialog dialog = new TextViewerDialog(title, 
            table, ResourceBundle.getBundle(
              StringDecoder.decode(strings[3])).getString(
                strings[0]));
        dialog.setVisible(true);
      }
    }
  }

  // Reverses the XOR scrambling of the embedded strings.
  private static String unscramble(String s) {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 67;
          break;
        case 1:
          key = 70;
          break;
        case 2:
          key = 63;
          break;
        case 3:
          key = 40;
          break;
        default:
          key = 73;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars).intern();
  }

  private static final String[] strings = {
      unscramble(""), unscramble(""), unscramble(""), unscramble("")};
}
