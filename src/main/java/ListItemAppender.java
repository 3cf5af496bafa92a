/**
 * Runnable that appends the next listed line to the panel's text area, moving the shared cursor on
 * only when that line exists.
 */
class ListItemAppender implements Runnable {

  final ListCursor state;

  ListItemAppender(ListCursor s) {
    state = s;
  }

  public void run() {
    try {
      state.line = (String) AppSettings.getLines(state.panel).get(state.index++);
    } catch (IndexOutOfBoundsException ioobe) {
      // Undoes the post-increment, so a later run tries the same index again.
      state.index--;
      return;
    }
    AppSettings.getTextArea(state.panel).append(state.line);
  }
}
