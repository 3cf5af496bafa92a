public class DebugConfig {
    public static boolean verbose = false;
    public static boolean checksEnabled = true;
}
