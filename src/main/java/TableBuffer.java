public class TableBuffer extends BaseTask {
    
    public TableBuffer() {
        reader = new ByteBufferReader();
    }
}
