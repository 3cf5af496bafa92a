public class SegmentInfo {
    public int rowCount;
    public long startTime;
    public long endTime;
    public String label = null;
    public int level;
}
