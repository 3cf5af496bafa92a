import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes small data files for the tests: a header block, row directories and stripes of index pages
 */
class DataFile {
    final int blockSize;
    final ByteBuffer data;

    DataFile(int blockSize, int blocks, boolean bigEndian) {
        this.blockSize = blockSize;
        // The buffer is allocated zero-filled, so any byte not written stays 0.
        data = ByteBuffer.allocate(blockSize * blocks).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Byte 0 records the byte order: 0 for big-endian, 1 for little-endian.
        data.put(0, (byte) (bigEndian ? 0 : 1));
        data.putInt(8, 0x80000010);
        // Total file size; for example, 2048 × 2 blocks = 4096, which the header test expects.
        data.putInt(12, blockSize * blocks);
        text(72, "title", 32);
        text(104, "artist", 32);
        text(136, "album", 32);
        data.putShort(0x34, (short) 3);
        data.putInt(0x60, 0x0A0B0C0D);
        data.putInt(0xF4, 5);
        data.putInt(0x118, 77);
    }

    /**
     * Writes at most length bytes, one per char; the rest of the field stays zero. Absolute puts
     * leave the buffer position unchanged.
     */
    private void text(int at, String text, int length) {
        for (int i = 0; i < text.length() && i < length; i++) {
            data.put(at + i, (byte) text.charAt(i));
        }
    }

    /** a row directory block with entries of a name, an offset and a length */
    DataFile rowDirectory(int block, long key, Object... entries) {
        int at = block * blockSize;
        data.put(at + 2, (byte) BaseTask.ROW_DIRECTORY);
        // The key is cast to int, so its upper 32 bits are dropped.
        data.putInt(at + 4, (int) key);
        data.putInt(at + 52, 1000);
        data.putInt(at + 60, 2000);
        // Entries come in groups of three; a trailing incomplete group is ignored.
        for (int e = 0; e < entries.length / 3; e++) {
            // Entries are 76 bytes apart from offset 68; with 2048-byte blocks, entry 1 of block 1
            // starts at 2192.
            int entry = at + 68 + 76 * e;
            data.putInt(entry + 4, e + 1);
            data.putInt(entry + 8, 100 + e);
            data.putInt(entry + 12, 200 + e);
            text(entry + 16, (String) entries[3 * e], 48);
            data.putInt(entry + 64, ((Number) entries[3 * e + 1]).intValue());
            data.putInt(entry + 68, ((Number) entries[3 * e + 2]).intValue());
            data.put(entry + 72, (byte) 2);
        }
        return this;
    }

    /** index pages of one key from the first block of a stripe, with records of a data block number each */
    DataFile indexStripe(int firstBlock, long key, int pages, int records) {
        for (int p = 0; p < pages; p++) {
            int at = (firstBlock + p) * blockSize;
            data.put(at + 2, (byte) BaseTask.INDEX_PAGE);
            data.putInt(at + 8, (int) key);
            data.putShort(at + 36, (short) records);
            data.put(at + 38, (byte) 2);
            for (int r = 0; r < records; r++) {
                // Record r of page p holds 1000 × p + r, so page 1, record 2 holds 1002.
                data.putInt(at + 44 + 8 * r, 1000 * p + r);
                data.putShort(at + 48 + 8 * r, (short) r);
                data.put(at + 50 + 8 * r, (byte) 9);
                data.put(at + 51 + 8 * r, (byte) p);
            }
        }
        return this;
    }

    /** fills bytes from an offset with a counting pattern */
    DataFile content(int offset, int length) {
        for (int i = 0; i < length; i++) {
            // The value wraps to a byte; for example, i = 37 gives 260, which is written as 4.
            data.put(offset + i, (byte) (i * 7 + 1));
        }
        return this;
    }

    File save(File folder, String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the whole backing array, whatever the buffer's position.
            out.write(data.array());
        }
        return file;
    }

    /** a file of 2K blocks: a row directory of key 7 with two entries in block 1, an empty block 2, an index stripe of key 9 from block 16 */
    static File importFile(File folder, String name) throws IOException {
        // 20 blocks × 2048 = 40960 bytes; the stripe covers blocks 16 and 17 with 3 records each.
        return new DataFile(2048, 20, false)
                .rowDirectory(1, 7, "alpha", 0, 10, "beta", 10, 20)
                .indexStripe(16, 9, 2, 3)
                .save(folder, name);
    }
}
