import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * State shared by the windows of the program
 */
public class AppState {
    /**
     * Replaced by a new session at the start of each import run.
     */
    public static BaseTask session = null;
    public static JFrame mainFrame = null;
    public static JPanel contentPanel = null;
    public static WorkspacePanel workspace = null;
    public static int selectedIndex = 0;
    public static int highlightColor = 0;
    public static int currentColumn = 0;
    public static boolean ready = false;
    public static boolean toggleFlag = false;
    /** ids of the items that are open */
    public static Set openItems = ObjectRegistry.registry.keySet();
    /** licences by key, with the owners and serials of the loaded licences */
    public static HashMap licenses = new HashMap();
    public static ArrayList owners = new ArrayList();
    public static ArrayList serials = new ArrayList();

    private static final String privateKey = "";

    public static String encryptedPrivateKey() {
        return privateKey;
    }
}
