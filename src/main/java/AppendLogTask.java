/**
 * Runnable that appends one fixed text, built once when the class loads, to the text area that
 * OutputDialog returns for the owner task's owner.
 */
class AppendLogTask implements Runnable {

  final FileMonitorTask owner;
  /**
   * Computed during class initialization, so every run appends the same string.
   */
  private static final String text = unscramble("");

  AppendLogTask(FileMonitorTask ftask) {
    owner = ftask;
  }

  public void run() {
    OutputDialog.getTextArea(owner.owner).append(text);
  }

  // Reverses the XOR scrambling of the embedded string.
  private static String unscramble(String s) {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      // The key repeats every five characters: indexes 0 and 5 take the case-0 key, and index 4
      // takes the default key.
      switch (i % 5) {
        case 0:
          key = 88;
          break;
        case 1:
          key = 12;
          break;
        case 2:
          key = 1;
          break;
        case 3:
          key = 16;
          break;
        default:
          key = 8;
          break;
      }
      // XOR undoes itself, so running the routine on its own output gives back the input.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars).intern();
  }
}
