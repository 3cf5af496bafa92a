/*
 * Shows one component at a time in the centre of a BorderLayout and keeps it in current. showPanel
 * builds a FormPanel; showDetails builds a ReportPanel and loads its data first. Either one swaps
 * the new panel in only when AppSettings.locked is false: it hides and removes the old one, adds
 * the new one, then revalidates and repaints both. The final setVisible(true) always targets
 * current. When locked is set, current is still the earlier component and the newly built panel is
 * never added.
 */
import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Panel that shows one content component at a time
 */
public class ContentPanel extends JPanel {
    
    /**
     * The component now in the centre; null until the first successful swap.
     */
    private Component current = null;
    private static final String[] strings;
    static {
        String[] encoded = { "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int j = 0;
            // each character is XOR-ed with a key that cycles every five positions
            while (j < chars.length) {
                char key;
                switch (j % 5) {
                case 0:
                    key = 'u';
                    break;
                case 1:
                    key = '\u0015';
                    break;
                case 2:
                    key = ']';
                    break;
                case 3:
                    key = 'b';
                    break;
                default:
                    key = '\u0016';
                }
                chars[j] = (char) (chars[j] ^ key);
                j++;
            }
            strings[n] = new String(chars).intern();
        }
    }

    public ContentPanel() {
            setLayout(new BorderLayout());
    }
    
    void showPanel(String title, String[] keys, String s1, String s2) {
        FormPanel panel = new FormPanel(title, keys, s1, s2);
        try {
            if (!AppSettings.locked) {
                if (this.current != null) {
                    this.current.setVisible(false);
                    // Removing before adding keeps the centre slot to a single child, since
                    // BorderLayout holds one component per region.
                    remove(this.current);
                    this.current = null;
                }
                this.current = panel;
                add(panel, BorderLayout.CENTER);
                // Lays out the container again after the add and remove, so the new child gets its
                // size before it is painted.
                validate();
                repaint();
                this.current.validate();
                this.current.repaint();
            }
        } catch (NullPointerException ex) {
            throw ex;
        }
        this.current.setVisible(true);
    }
    
    void showDetails(long recordId, int tableNumber) {
        ReportPanel panel = new ReportPanel(recordId, tableNumber);
            // Data is loaded on the calling thread before the locked check, so it runs even when
            // the panel is never shown.
            panel.loadData();
        try {
            if (!AppSettings.locked) {
                if (this.current != null) {
                    this.current.setVisible(false);
                    remove(this.current);
                    this.current = null;
                }
                this.current = panel;
                add(panel, BorderLayout.CENTER);
                validate();
                repaint();
                this.current.validate();
                this.current.repaint();
            }
        } catch (NullPointerException ex) {
            throw ex;
        }
        this.current.setVisible(true);
    }
}
