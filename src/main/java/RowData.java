/**
 * One entry of a scanned data file
 */
public class RowData {
    /**
     * Public fields with no checks; every user sets them directly.
     */
    public int index;
    public long offset;
    public long length;
    public String name;
}
