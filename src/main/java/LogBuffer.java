public class LogBuffer extends BaseTask {
    
    public LogBuffer() {
        reader = new ByteBufferReader();
    }
}
