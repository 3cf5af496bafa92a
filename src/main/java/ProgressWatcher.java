/*
 * Polls a ProgressDialog2 until it reports finished, keeping its display updated on the Swing
 * event thread. It first builds six status strings, the dialog's message with five suffixes from
 * its own string table, then every 250 ms queues a ProgressUpdater2 that is handed this watcher
 * and so can reach messages and counter. When polling ends it hides and disposes the dialog.
 */
import javax.swing.SwingUtilities;

class ProgressWatcher implements Runnable {
   int counter;
   /**
    * Size of messages: one bare message and five suffixed variants.
    */
   int messageCount;
   String[] messages;
   private static final String[] stringTable;
   final ProgressDialog2 dialog;

   ProgressWatcher(ProgressDialog2 dialog) {
      this.dialog = dialog;
      this.counter = 0;
      this.messageCount = 6;
      this.messages = new String[this.messageCount];
   }

   @Override
   public void run() {
      // The count is read once, so a nonzero value at start limits the loop to a single pass
      // whatever happens later.
      int flag = ProgressDialog2.count;
      // Entry 0 is the bare message; the rest append suffixes from table slots 4, 1, 0, 2, 3 in
      // that order. Concatenation turns a null message into the text null.
      this.messages[0] = ProgressDialog2.getMessage(this.dialog) + "";
      this.messages[1] = ProgressDialog2.getMessage(this.dialog) + stringTable[4];
      this.messages[2] = ProgressDialog2.getMessage(this.dialog) + stringTable[1];
      this.messages[3] = ProgressDialog2.getMessage(this.dialog) + stringTable[0];
      this.messages[4] = ProgressDialog2.getMessage(this.dialog) + stringTable[2];
      this.messages[5] = ProgressDialog2.getMessage(this.dialog) + stringTable[3];

      while(!ProgressDialog2.isFinished(this.dialog)) {
         // Posted with invokeLater because Swing components must be touched on the event thread;
         // the 250 ms sleep allows at most about four updates a second, so a task ending after 1.1
         // s sees about five.
         SwingUtilities.invokeLater(new ProgressUpdater2(this));

         try {
            Thread.sleep(250L);
         } catch (Exception e) {
            // After an interrupted sleep the loop stops only when the count is nonzero; otherwise
            // it goes back to testing isFinished.
            if (flag != 0) {
               break;
            }

            continue;
         }

         if (flag != 0) {
            break;
         }
      }

      // Runs once the dialog reports finished or the single pass allowed by a nonzero count is
      // done.
      this.dialog.setVisible(false);
      this.dialog.dispose();
   }

   // decodes the string table
   static {
      // Same scheme as the other tables: each character is XORed with a five-key cycle by
      // position, and states -1 to 3 fill slots 0 to 4 in order before stopping.
      String[] table = new String[5];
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
                     key = 126;
                     break;
                  case 1:
                     key = 96;
                     break;
                  case 2:
                     key = 30;
                     break;
                  case 3:
                     key = 57;
                     break;
                  default:
                     key = 110;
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
