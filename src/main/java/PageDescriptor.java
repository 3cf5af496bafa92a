public class PageDescriptor {
    public int pageNo;
    public String name;
    public int columnIndex;
    public int rowCount;
    public int startPos;
    public int endPos;
    public int level;
    public int parentId;
    
    public PageDescriptor() {
        pageNo = -1;
        name = "";
        columnIndex = -1;
        rowCount = -1;
        startPos = -1;
        endPos = -1;
        level = -1;
        parentId = -1;
    }
}
