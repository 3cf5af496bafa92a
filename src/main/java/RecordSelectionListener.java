/*
 * Calls DataLoader.showSelected for its owner each time a list selection settles, and ignores the
 * events sent while the selection is still adjusting.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RecordSelectionListener implements ListSelectionListener {

    final DataLoader owner;

    RecordSelectionListener(DataLoader owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            DataLoader.showSelected(this.owner);
        }
    }
}
