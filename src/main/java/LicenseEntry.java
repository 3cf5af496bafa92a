/**
 * A licence loaded by the licence manager: its kind ('S' or 'E') and its record
 */
public class LicenseEntry {
    /**
     * Shared by all instances. When set, LicenseManager takes shorter branches in its checks.
     */
    public static boolean flowFlag = false;
    public char kind;
    public String record = null;
}
