import java.nio.ByteBuffer;

class BufferSlot {
    ByteBuffer buffer = null;
    long offset;
    int size;
}
