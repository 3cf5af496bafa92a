public class IndexBuffer extends BaseTask {
    
    public IndexBuffer() {
        reader = new ByteBufferReader();
    }
}
