/*
 * Passes each hyperlink event to SystemInfoDialog.dispatchHyperlink, together with the dialog this
 * handler was created for.
 */
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkHandler implements HyperlinkListener {

    final SystemInfoDialog owner;

    HyperlinkHandler(SystemInfoDialog owner) {
        this.owner = owner;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        SystemInfoDialog.dispatchHyperlink(this.owner, e);
    }
}
