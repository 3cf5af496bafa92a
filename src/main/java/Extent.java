public class Extent {
    public long offset;
    public int length;
    public int flag = 1;
    
    public Extent(long pOffset, int pLength, int pFlag) {
        offset = pOffset;
        length = pLength;
        flag = pFlag;
    }
}
