/**
 * Appends the ResultDialog item at loader.index to the dialog's text area, then advances the
 * index; any exception rolls the index back.
 */
class NextItemAppender implements Runnable {
    
    final QueueWatcher loader;

    NextItemAppender(QueueWatcher loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            ResultDialog.getTextArea(loader.window).append((String) ResultDialog.getItems(loader.window).get(loader.index++));
        } catch (Exception ex) {
            // index++ runs before get, so an out-of-range index (3 in a three-item list) is
            // already 4; this restores it to 3.
            loader.index--;
        }
    }
}
