/*
 * Holds the settings of one item (title, name, label, flags, a selected index, a level and two
 * ServerEntry references) together with static text builders that draw on a string table decoded
 * once when the class loads. The constructor seeds title and name from that table. prepareStart
 * then builds the label and copies the title into id, so getLabel and getId return null until it
 * has run. describeState and describeStatus scan AppState.licenses by entry kind and pick their
 * output by a resource-bundle value, while buildCachedText keeps its result in a static field
 * shared by every instance.
 */
import java.util.Iterator;
import java.util.ResourceBundle;

public class Settings
{
    /**
     * Starts at -1, and setPosition stores any int without a range check.
     */
    private int position = -1;
    private boolean enabled = false;
    private String title;
    private String name;
    private String label;
    public static boolean strictMode = false;
    public static boolean ready = true;
    public static boolean locked = false;
    /**
     * Written only by buildCachedText on its first call and never cleared, so a later change of
     * bundle or locale leaves the cached text as it was.
     */
    private static String cachedText = null;
    private int selectedIndex = -1;
    private String id = null;
    private ServerEntry profile = null;
    private ServerEntry playerProfile = null;
    /**
     * Adds 3 to getGameType when true.
     */
    private boolean alternateMode = false;
    private int level = -1;
    /**
     * Filled by the static initializer, which the JVM runs before any constructor or static
     * method, so every index used below is populated by then.
     */
    private static final String[] strings;
    
    public Settings() { 
        title = Settings.strings[0];
        name = Settings.strings[1];
    }
    
    public void setEnabled(final boolean isEnabled) {
        this.enabled = isEnabled;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public void setPosition(final int off) {
        this.position = off;
    }
    
    public int getPosition() {
        return this.position;
    }
    
    public void setName(final String _name) {
        // A null argument is ignored and keeps the old value; because xorDecode always returns a
        // new String, name is never null.
        if (_name != null) {
            this.name = _name;
        }
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setTitle(final String _title) {
        if (_title != null) {
            this.title = _title;
        }
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public void buildLabel() {
        // Rebuilt on every call from a fixed table prefix followed by LinkOpener.getText().
        this.label = Settings.strings[29] + LinkOpener.getText();
    }
    
    public static String describeState() {
        final StringBuffer sb = new StringBuffer(128);
        // The bundle base name is itself passed through StringDecoder; getBundle and getString
        // throw MissingResourceException if the bundle or key is absent.
        final ResourceBundle localizedStrings = ResourceBundle.getBundle(StringDecoder.decode(Settings.strings[35]));
        final String string = localizedStrings.getString(Settings.strings[36]);
        final Iterator iterator = AppState.licenses.values().iterator();
        // Default result of the scan. An 'S' entry replaces it but the loop keeps going, so a
        // later 'E' still wins: kinds S, X, E give strings[30]; S alone gives strings[46]; no
        // entries keep strings[37].
        String s = Settings.strings[37];
        while (iterator.hasNext()) {
            final LicenseEntry entry = (LicenseEntry) iterator.next();
            if (entry.kind == 'S') {
                s = Settings.strings[46];
            }
            // an 'E' entry takes precedence and ends the scan
            if (entry.kind == 'E') {
                s = Settings.strings[30];
                break;
            }
        }
        // The bundle value selects one of two three-way lookups; if s matches none of the entries
        // compared, the method returns an empty string.
        if (string.equalsIgnoreCase(Settings.strings[34])) {
            if (s.equals(Settings.strings[44])) {
                sb.append(Settings.strings[40]);
            }
            else if (s.equals(Settings.strings[47])) {
                sb.append(Settings.strings[45]);
            }
            else if (s.equals(Settings.strings[41])) {
                sb.append(Settings.strings[32]);
            }
        }
        else {
            if (s.equals(Settings.strings[38])) {
                sb.append(Settings.strings[33]);
            }
            else if (s.equals(Settings.strings[42])) {
                sb.append(Settings.strings[31]);
            }
            else if (s.equals(Settings.strings[39])) {
                sb.append(Settings.strings[43]);
            }
        }
        return sb.toString();
    }
    
    public static String describeStatus() {
        final StringBuffer sb = new StringBuffer(128);
        // Follows the same steps as describeState but uses a different set of table indices.
        final ResourceBundle localizedStrings = ResourceBundle.getBundle(StringDecoder.decode(Settings.strings[10]));
        final String string = localizedStrings.getString(Settings.strings[13]);
        final Iterator iterator = AppState.licenses.values().iterator();
        // Trace: kinds S then E give strings[8], only S gives strings[14], an empty map keeps
        // strings[6].
        String s = Settings.strings[6];
        while (iterator.hasNext()) {
            final LicenseEntry entry = (LicenseEntry) iterator.next();
            if (entry.kind == 'S') {
                s = Settings.strings[14];
            }
            // an 'E' entry takes precedence and ends the scan
            if (entry.kind == 'E') {
                s = Settings.strings[8];
                break;
            }
        }
        if (string.equalsIgnoreCase(Settings.strings[3])) {
            if (s.equals(Settings.strings[7])) {
                sb.append(Settings.strings[16]);
            }
            else if (s.equals(Settings.strings[9])) {
                sb.append(Settings.strings[12]);
            }
            else if (s.equals(Settings.strings[11])) {
                sb.append(Settings.strings[2]);
            }
        }
        else {
            if (s.equals(Settings.strings[4])) {
                sb.append(Settings.strings[17]);
            }
            else if (s.equals(Settings.strings[18])) {
                sb.append(Settings.strings[15]);
            }
            else if (s.equals(Settings.strings[19])) {
                sb.append(Settings.strings[5]);
            }
        }
        return sb.toString();
    }
    
    public static String buildCachedText() {
        // After the first call, later calls return the stored text without reading the bundle
        // again.
        if (Settings.cachedText != null) {
            return Settings.cachedText;
        }
        final StringBuffer sb = new StringBuffer(256);
        final ResourceBundle localizedStrings = ResourceBundle.getBundle(StringDecoder.decode(Settings.strings[27]));
        // The bundle value chooses which three table entries are joined, in order, to form the
        // text.
        if (localizedStrings.getString(Settings.strings[25]).equalsIgnoreCase(Settings.strings[26])) {
            sb.append(Settings.strings[22]);
            sb.append(Settings.strings[24]);
            sb.append(Settings.strings[28]);
        }
        else {
            sb.append(Settings.strings[23]);
            sb.append(Settings.strings[20]);
            sb.append(Settings.strings[21]);
        }
        return Settings.cachedText = sb.toString();
    }
    
    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    
    public int getSelectedIndex() {
        return this.selectedIndex;
    }
    
    /**
     * 0 embedded database, 1 a database profile; 3 and 4 the same with the index pages
     */
    public int getGameType() {
        // Adds two flags: neither set gives 0, enabled alone 1, alternateMode alone 3, both 4.
        return (this.alternateMode ? 3 : 0) + (this.enabled ? 1 : 0);
    }
    
    /**
     * Takes the id of the item to import: the path of its data file
     */
    public void prepareStart() {
        // The label is built first; id copies the title as it stands now, so a later setTitle does
        // not change id.
        buildLabel();
        this.id = this.title;
    }
    
    public String getId() {
        return this.id;
    }
    
    public void setProfile(final ServerEntry entry) {
        this.profile = entry;
    }
    
    public ServerEntry getProfile() {
        return this.profile;
    }
    
    public void setPlayerProfile(final ServerEntry entry) {
        this.playerProfile = entry;
    }
    
    public void setAlternateMode(final boolean alternate) {
        this.alternateMode = alternate;
    }
    
    public void setLevel(final int lvl) {
        this.level = lvl;
    }
    
    public int getLevel() {
        return this.level;
    }
    
    // XOR-decodes one entry of the string table
    private static String xorDecode(final String encoded) {
        // toCharArray returns a fresh array, so the encoded literal itself is left unchanged.
        final char[] chars = encoded.toCharArray();
        int n = 0;
        while (n < chars.length) {
            final int key;
            // The key cycles through five values by position n % 5, so indexes 0, 5 and 10 share a
            // key; XOR with the same key again restores the input.
            switch (n % 5) {
                case 0: {
                    key = 73;
                    break;
                }
                case 1: {
                    key = 80;
                    break;
                }
                case 2: {
                    key = 46;
                    break;
                }
                case 3: {
                    key = 105;
                    break;
                }
                default: {
                    key = 20;
                    break;
                }
            }
            chars[n] = (char) (chars[n] ^ key);
            ++n;
        }
        // intern returns the canonical instance, so equal decoded strings share one object; the
        // equals checks elsewhere work either way.
        return new String(chars).intern();
    }
    
    static {
        final String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", ""
        };
        final String[] table = new String[48];
        // Decodes in order so table[n] corresponds to encoded[n]; the table length of 48 matches
        // the 48 literals.
        for (int n = 0; n < encoded.length; ++n) {
            table[n] = xorDecode(encoded[n]);
        }
        strings = table;
    }
}
