/*
 * Imports DataFile files through SessionLoader.execute into one H2 database in a shared temporary
 * folder, then queries the session's tables and report text. It also covers a bad byte-order byte,
 * the row writer on an empty block, and DataSource scanning and extraction. The imports use
 * different table ids (5, 6 and 9).
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The session imports a data file into the database and answers from it; the data source extracts entries
 */
class SessionTest {

    @TempDir
    static File folder;

    @BeforeAll
    static void database() {
        // Static setup runs once, so every test's session writes to the same database file.
        BaseTask.database = "jdbc:h2:" + new File(folder, "db").getAbsolutePath();
    }

    // imports as the wizard's run does
    static BaseTask importFile(File file, int tableId, Integer... types) {
        BaseTask session = new SessionLoader();
        session.setPath(file.getPath());
        // The record types to import go in one list. The block size 2048, the table id and -1 go
        // in another.
        String result = session.execute(file.getPath(), null, new ArrayList(Arrays.asList(types)), new ArrayList(Arrays.asList(2048, tableId, -1)));
        // execute returns null when the import fails, and the helper then returns null too.
        return result == null ? null : session;
    }

    @Test
    void importsRowsAndIndexPagesAndAnswersFromTheDatabase() throws Exception {
        File file = DataFile.importFile(folder, "data.bin");
        BaseTask session = importFile(file, 5, BaseTask.ROW_DIRECTORY, BaseTask.INDEX_PAGE);
        // With both record types imported the mode is 3. The next test imports row directories
        // only and gets 1.
        assertEquals(3, session.getMode());
        assertEquals(3, session.getVersion());
        // 77 and the id bytes are the values DataFile writes at 0x118 and 0x60.
        assertEquals(77, session.headerNumber);
        assertEquals("0a 0b 0c 0d", session.headerId);
        // A successful import adds the file's path to AppState.openItems.
        assertTrue(AppState.openItems.contains(file.getPath()));

        List<String[]> records = session.getTableData(0, 1);
        // Table 1 lists table id 5, key 7 and its 2 entries. Table 3 lists key 9 with 6 = 2 pages
        // × 3 records.
        assertArrayEquals(new String[] {"5", "7", "2"}, records.get(0));
        assertArrayEquals(new String[] {"5", "9", "6"}, session.getTableData(0, 3).get(0));

        long id = session.findRecordId(7, 5);
        // The record id holds the table id above the key: (5 << 24) + 7 = 83886087.
        assertEquals((5L << 24) + 7, id);
        List<String[]> entries = session.getTableData(id, 2);
        assertEquals(2, entries.size());
        // Column 9 of an entry row holds the entry's name.
        assertEquals("alpha", entries.get(0)[9]);
        assertEquals("10", entries.get(1)[6]);
        assertEquals(11, session.getTagliaColumnNames().length);
        // the key sequence advances after every second record
        long pages = session.findRecordId(9, 5);
        List<String[]> blocks = session.getTableData(pages, 4);
        assertEquals(3, blocks.size());
        assertArrayEquals(new String[] {"2", "1000"}, blocks.get(1));
        // Table 5 keeps every index record: 2 pages × 3 = 6 rows.
        assertEquals(6, session.getTableData(pages, 5).size());
        assertEquals(13, session.getOcsitColumnNames().length);
        // The report text is the entry names, one per line. Looking it up by key and table id must
        // give the same text.
        assertEquals("alpha\nbeta\n", session.getReportText(id));
        assertEquals(session.getReportText(id), session.findReportText(7, 5));
    }

    @Test
    void importsOnlyTheRowDirectoriesWithoutTheIndexType() throws Exception {
        BaseTask session = importFile(DataFile.importFile(folder, "rows.bin"), 6, BaseTask.ROW_DIRECTORY);
        assertEquals(1, session.getMode());
        assertTrue(session.showSuffix());
        // Without index pages, key 9 has no record id (-1), no table data and no report text.
        assertEquals(-1L, session.findRecordId(9, 6));
        assertNull(session.getTableData((6L << 24) + 9, 2));
        assertNull(session.findReportText(9, 6));
    }

    @Test
    void aBadByteOrderByteStopsTheImport() throws Exception {
        DataFile data = new DataFile(2048, 3, false).rowDirectory(1, 7, "alpha", 0, 10);
        // Byte 0 becomes 2, which is neither of the values DataFile writes. execute must then
        // return null and mark the session halted.
        data.data.put(0, (byte) 2);
        BaseTask session = new SessionLoader();
        session.setPath(data.save(folder, "bad.bin").getPath());
        assertNull(session.execute("bad", null, new ArrayList(Arrays.asList(11)), new ArrayList(Arrays.asList(2048, 9, -1))));
        assertTrue(session.halted);
    }

    @Test
    void anEmptyBlockIsRejectedByTheRowWriter() throws Exception {
        java.nio.ByteBuffer empty = java.nio.ByteBuffer.allocate(2048);
        // The writer gets null for two of its arguments, and flushRecords from position 0 of a
        // zeroed 2048-byte block must return false.
        RowBatchWriter writer = new RowBatchWriter(1, new ByteBufferReader(empty), null, null, 2048);
        writer.setCursor(0);
        assertEquals(false, writer.flushRecords());
    }

    @Test
    void theDataSourceScansEntriesAndWritesTheChosenRanges() throws Exception {
        // This file is big-endian. Two entries of 100 and 50 bytes start at block 2 and are filled
        // with the counting pattern.
        File file = new DataFile(BaseTask.BLOCK_SIZE, 3, true)
                .rowDirectory(1, 7, "first", 2 * BaseTask.BLOCK_SIZE, 100, "second", 2 * BaseTask.BLOCK_SIZE + 100, 50)
                .content(2 * BaseTask.BLOCK_SIZE, 150)
                .save(folder, "container.bin");
        DataSource source = new DataSource();
        // scan returns the number of entries it found, 2 here.
        assertEquals(2, source.scan(file.getPath()));
        RowData second = (RowData) source.getRows().get(1);
        assertEquals("second", second.name);
        File out = new File(folder, "out");
        out.mkdir();
        // calculate takes parallel arrays of row indexes, offsets and lengths plus the output
        // folder. It returns the bytes written for each row.
        int[] written = source.calculate(new int[] {0, 1}, new long[] {2 * BaseTask.BLOCK_SIZE, second.offset}, new long[] {100, second.length}, out.getPath());
        assertArrayEquals(new int[] {100, 50}, written);
        byte[] all = Files.readAllBytes(file.toPath());
        // Output files are named by row index, so file 1 holds the 50 bytes after the first 100.
        assertArrayEquals(Arrays.copyOfRange(all, 2 * BaseTask.BLOCK_SIZE + 100, 2 * BaseTask.BLOCK_SIZE + 150), Files.readAllBytes(new File(out, "1").toPath()));
        // The session that openSession returns is named after the scanned file.
        assertEquals("container.bin", source.openSession().name);
        source.close();
    }
}
