/**
 * Public fields describing one item; numeric fields default to zero.
 */
public class ItemInfo {

    public long offset;
    public long length;
    public int flags;
    public String name;
    public String value;
    public boolean active;
}
