import java.awt.Desktop;
import java.net.URI;

/**
 * Opens links in the desktop's browser and keeps the last link it was given
 */
class LinkOpener {
    private static String text = "";

    static void open(String uri) {
        // Stored before browsing, so getText returns it even when browsing is unsupported or
        // fails.
        text = uri;
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                // Bad URI syntax and browse failures only print their message.
                Desktop.getDesktop().browse(new URI(uri));
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    static String getText() {
        return text;
    }
}
