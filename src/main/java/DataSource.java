import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Scans data files for the entries of their row directories, writes chosen
 * entries to files and opens a scanned file as a session
 */
public class DataSource {
    private final ArrayList rows = new ArrayList();
    private String path = null;
    private RandomAccessFile file = null;

    /**
     * Reads the header and the row directories of a file
     *
     * @return the number of entries found, -1 where the file has no valid header
     */
    public int scan(String name) {
        // The previous file is closed and its entries dropped before the new name is read.
        close();
        rows.clear();
        path = name;
        HeaderReader header = new HeaderReader();
        header.setPath(name);
        if (!header.readHeader()) {
            // Returns with no file open and an empty list.
            return -1;
        }
        try {
            file = new RandomAccessFile(name, "r");
            ByteBuffer block = ByteBuffer.allocate(BaseTask.BLOCK_SIZE).order(BaseTask.order(header));
            ByteBufferReader reader = new ByteBufferReader(block);
            // Block 0 is never read as a directory, and a partial trailing block is ignored.
            long blocks = file.length() / BaseTask.BLOCK_SIZE;
            for (long b = 1; b < blocks; b++) {
                block.clear();
                file.getChannel().read(block, b * BaseTask.BLOCK_SIZE);
                // Byte 2 of a block gives its type; other blocks are skipped.
                if (reader.getUnsignedByte(2) != BaseTask.ROW_DIRECTORY) {
                    continue;
                }
                // 76-byte entries follow the 32-byte header and the 36 bytes of the directory
                for (int at = 68; at + 76 <= BaseTask.BLOCK_SIZE; at += 76) {
                    // Entries with zero at offset 4 are skipped, so index counts only the kept
                    // entries.
                    if (reader.getUnsignedInt(at + 4) == 0) {
                        continue;
                    }
                    RowData row = new RowData();
                    row.index = rows.size();
                    row.name = reader.readAsciiString(at + 16, 48);
                    row.offset = reader.getUnsignedInt(at + 64);
                    row.length = reader.getUnsignedInt(at + 68);
                    rows.add(row);
                }
            }
        } catch (IOException e) {
            // On a read error, the entries found so far are kept and counted.
            System.out.println(e.getMessage());
        }
        return rows.size();
    }

    public ArrayList getRows() {
        return rows;
    }

    /**
     * Writes byte ranges of the scanned file to files named by their index in a folder
     *
     * @return for each range the number of bytes written, -1 where it could not be written
     */
    public int[] calculate(int[] indices, long[] offsets, long[] lengths, String folder) {
        int[] written = new int[indices.length];
        for (int i = 0; i < indices.length; i++) {
            // Each file is named by its index in the folder, replacing any file of that name.
            try (FileOutputStream out = new FileOutputStream(new File(folder, String.valueOf(indices[i])))) {
                byte[] data = new byte[(int) lengths[i]];
                // The file opened by the last scan must still be open.
                file.seek(offsets[i]);
                // A single read is made; a short read writes fewer bytes, and -1 at end of file
                // becomes 0.
                written[i] = Math.max(file.read(data), 0);
                out.write(data, 0, written[i]);
            } catch (IOException e) {
                System.out.println(e.getMessage());
                written[i] = -1;
            }
        }
        return written;
    }

    /** the scanned file as a session */
    public BaseTask openSession() {
        // Uses the path of the last scan, even where that scan returned -1.
        BaseTask session = new SessionLoader();
        session.setPath(path);
        session.refresh();
        return session;
    }

    public void close() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        // Cleared after closing, so a second close does nothing.
        file = null;
    }
}
