import java.io.BufferedWriter;
import java.io.OutputStream;

/**
 * An OutputStream which wraps a BufferedWriter
 */
class WriterOutputStream extends OutputStream {

    /** BufferedWriter to wrap. */
    private BufferedWriter writer = null;

    /**
     * Constructor.
     *
     * @param writer BufferedWriter to wrap
     */
    WriterOutputStream(BufferedWriter writer) {
        this.writer = writer;
    }

    /**
     * {@inheritDoc}
     *
     * @param   character the byte to be written.
     */
    public void write(int character) {
        try {
            writer.write(String.valueOf((char) character));
            writer.flush();
        } catch (Exception exception) {
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param   bytes the data.
     */
    public void write(byte[] bytes) {
        try {
            writer.write(new String(bytes));
            writer.flush();
        } catch (Exception exception) {
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param   bytes the data.
     * @param   start the start offset in the data.
     * @param   length the number of bytes to write.
     */
    public void write(byte[] bytes, int start, int length) {
        try {
            writer.write(new String(bytes, start, length));
            writer.flush();
        } catch (Exception exception) {
        }
    }
}
