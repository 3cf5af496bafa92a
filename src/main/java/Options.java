/**
 * Public mutable settings with offsets and type defaulting to -1 and version to 1; the two static
 * flags are shared by every instance.
 */
public class Options
{
    public long startOffset = -1L;
    public long endOffset = -1L;
    public boolean closed = false;
    public int version = 1;
    public int type = -1;
    public boolean dirty = false;
    public static boolean debugEnabled = false;
    public static boolean skipChecks = false;

    public Options()
    {
    }
}
