/*
 * Asks the user to confirm closing the MainFrame window and, on Yes, tears it down. The dialog's
 * message and title come from resource bundles whose base names pass through StringDecoder.decode,
 * with keys from the strings table built in the static initializer. When AppSettings.locked is
 * false, the frame from MainFrame.getFrame is re-enabled, the window is hidden, and its settings
 * and panels are cleared through MainFrame's static setters. The window is disposed on Yes whether
 * or not locked is set.
 */
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Listens for window close events and shows confirmation dialog
 */
class CloseConfirmListener extends WindowAdapter {

    /**
     * Window passed to MainFrame's static accessors; it is both read and cleared through them.
     */
    final MainFrame window;

    CloseConfirmListener(MainFrame window) {
        this.window = window;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        // With YES_NO_OPTION, only a Yes click returns YES_OPTION; No or dismissing the dialog
        // skips every step below.
        int option = JOptionPane.showConfirmDialog((Component) we.getSource(),
                ResourceBundle.getBundle(StringDecoder.decode(strings[2])).getString(strings[0]), ResourceBundle.getBundle(StringDecoder.decode(strings[1])).getString(strings[3]), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (option == JOptionPane.YES_OPTION) {
            try {
                if (!AppSettings.locked) {
                    if (MainFrame.getFrame(this.window) != null) {
                        // getFrame is called twice, so a null check on the first result only
                        // guards the second call if both return the same value.
                        MainFrame.getFrame(this.window).setEnabled(true);
                    }
                    window.setVisible(false);

                    // Release the child components
                    MainFrame.setSettings(this.window, null);
                    // Each panel reference is set to null after the window is hidden, so later
                    // calls through these accessors on this window see null.
                    MainFrame.setMainPanel(this.window, null);
                    MainFrame.setListPanel(this.window, null);
                    MainFrame.setToolPanel(this.window, null);
                    MainFrame.setControlPanel(this.window, null);
                }

                // Runs outside the locked check, so a locked window is still disposed, just
                // without the re-enable and cleanup steps.
                window.dispose();
            } catch (NullPointerException ex) {
                throw ex;
            }
        }
    }
    private static final String[] strings;
    static {
        String[] encoded = { "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int j = 0;
            // each character is XOR-ed with a key that cycles every five positions
            while (j < chars.length) {
                char key;
                switch (j % 5) {
                case 0:
                    key = '}';
                    break;
                case 1:
                    key = '\\';
                    break;
                case 2:
                    key = '}';
                    break;
                case 3:
                    key = '[';
                    break;
                default:
                    key = '}';
                }
                chars[j] = (char) (chars[j] ^ key);
                j++;
            }
            strings[n] = new String(chars).intern();
        }
    }
}
