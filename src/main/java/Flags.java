public class Flags {
    public static boolean abortRequested = false;
}
