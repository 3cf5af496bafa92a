/**
 * Position of the next output line to show on the run page
 */
class ListCursor {
    String line = null;
    int index = 0;
    /**
     * Created with no line and index zero; the panel is fixed at construction.
     */
    final AppSettings panel;

    ListCursor(AppSettings panel) {
        this.panel = panel;
    }
}
