/*
 * Lays out a tabbed pane, whose first tab is a DataLoader titled from a resource bundle, beside a
 * ContentPanel in a horizontal split, and places that split above a HelpPanel in a vertical split
 * that fills the panel. Both dividers lay out continuously and can be collapsed with one click.
 * The constructor ends by storing itself in AppState.workspace, through which other code reaches
 * this panel and, via getSidePanel, its ContentPanel.
 */
import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class WorkspacePanel extends JPanel {
   private JSplitPane topSplit = null;
   private JSplitPane mainSplit = null;
   private JTabbedPane tabs = null;
   private JPanel firstTab = null;
   private JPanel secondPanel = null;
   private JPanel bottomPanel = null;
   private JPanel sidePanel = null;
   private static final String[] stringTable;

   public WorkspacePanel() {
      this.tabs = new JTabbedPane();
      this.firstTab = new DataLoader();
      this.secondPanel = new SecondPanel();
      // The bundle name is passed through StringDecoder.decode before lookup, while the key is
      // used as stored.
      this.tabs.addTab(
         ResourceBundle.getBundle(StringDecoder.decode(stringTable[1]))
            .getString(stringTable[2]), 
         this.firstTab);
      this.sidePanel = new ContentPanel();
      this.topSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, this.tabs, this.sidePanel);
      this.bottomPanel = new HelpPanel();
      this.mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, this.topSplit, this.bottomPanel);
      this.topSplit.setContinuousLayout(true);
      this.topSplit.setOneTouchExpandable(true);
      // A resize weight of 0.1 gives a tenth of any extra width to the tabs and the rest to the
      // side panel: widening by 200 px adds 20 to the tabs and 180 to the side panel.
      this.topSplit.setResizeWeight(0.1);
      this.mainSplit.setContinuousLayout(true);
      this.mainSplit.setOneTouchExpandable(true);
      // 0.9 gives the top split nine tenths of any extra height, so growing by 100 px adds 90
      // above the divider and 10 to the help panel.
      this.mainSplit.setResizeWeight(0.9);
      this.setLayout(new BorderLayout());
      this.add(this.mainSplit, BorderLayout.CENTER);
      // Each new instance overwrites this static reference, so it points at the last panel built.
      AppState.workspace = this;
   }

   /**
    * Returns the ContentPanel on the right of the top split.
    */
   JPanel getSidePanel() {
      return this.sidePanel;
   }

   // decodes the string table
   static {
      // Three slots are filled in order as state goes -1, 0, 1, each entry XORed per character
      // with a five-key cycle; slots 1 and 2 supply the tab's bundle name and key.
      String[] table = new String[3];
      int slot = 0;
      int state = -1;
      String encoded = "";

      decodeLoop:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         boolean decodeNext = length == 1;

         while(true) {
            if (decodeNext) {
               byte key;
               switch(pos % 5) {
                  case 0:
                     key = 117;
                     break;
                  case 1:
                     key = 95;
                     break;
                  case 2:
                     key = 103;
                     break;
                  case 3:
                     key = 63;
                     break;
                  default:
                     key = 88;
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
         switch(state) {
            case 0:
               table[slot] = decoded;
               slot = 2;
               state = 1;
               break;
            case 1:
               table[slot] = decoded;
               break decodeLoop;
            default:
               table[slot] = decoded;
               slot = 1;
               state = 0;
         }

         encoded = "";
      }

      stringTable = table;
   }
}
