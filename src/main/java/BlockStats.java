public class BlockStats {
    public int count;
    public long firstKey;
    public long lastKey;
}
