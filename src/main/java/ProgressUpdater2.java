/**
 * Shows the next of the progress watcher's messages
 */
class ProgressUpdater2 implements Runnable {

    final ProgressWatcher watcher;

    ProgressUpdater2(ProgressWatcher watcher) {
        this.watcher = watcher;
    }

    public void run() {
        // The counter modulo messageCount cycles through the messages; e.g. counter 7 with 6
        // messages shows message 1.
        ProgressDialog2.getLabel(watcher.dialog).setText(watcher.messages[watcher.counter % watcher.messageCount]);
        watcher.counter++;
    }
}
