/*
 * Tests the library classes without the main window. They cover byte readers in both orders and
 * header reading from DataFile files, including a bad order byte and the abort flag. They also
 * cover the session loader's header fields, the file logger, server entries, key equality, name
 * ordering and the licence check. The abort test clears the static flag in finally, so a failure
 * cannot leak into other tests.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The library calls: readers, the file logger, profiles, keys and the licence check
 */
class ReadersTest {

    /**
     * This is an instance field, so each test gets a fresh folder, which the logger test relies on
     * when it counts files.
     */
    @TempDir
    File folder;

    private static ByteBufferReader reader(ByteOrder order) {
        // Every test reads the same eight bytes: 01 02 fe ff, then 'a', 'b', a zero and 'c'. Only
        // the byte order changes.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {1, 2, (byte) 0xfe, (byte) 0xff, 'a', 'b', 0, 'c'}).order(order);
        return new ByteBufferReader(buffer);
    }

    @Test
    void readsValuesInBothByteOrders() {
        ByteBufferReader little = reader(ByteOrder.LITTLE_ENDIAN);
        ByteBufferReader big = reader(ByteOrder.BIG_ENDIAN);
        // Little-endian takes byte 0 as the low byte, so 01 02 reads as 0x0201, and big-endian
        // reads it as 0x0102.
        assertEquals(0x0201, little.getUnsignedShort(0));
        assertEquals(0x0102, big.getUnsignedShort(0));
        // An unsigned int comes back as a long, so 0xfffe0201 stays positive.
        assertEquals(0xfffe0201L, little.getUnsignedInt(0));
        assertEquals(0x0102feffL, big.getUnsignedInt(0));
        assertEquals(0xff, big.getUnsignedByte(3));
        // Byte 3 is 0xff, which is 255 unsigned and -1 signed.
        assertEquals(-1, big.getByte(3));
    }

    @Test
    void formatsBytesAsHexAndAscii() {
        ByteBufferReader little = reader(ByteOrder.LITTLE_ENDIAN);
        ByteBufferReader big = reader(ByteOrder.BIG_ENDIAN);
        assertEquals("fe", little.getHexByte(2));
        // hexString keeps the file's order in either byte order. getHexRange reverses it for
        // little-endian, giving 0102fe against fe0201.
        assertEquals("0102fe", little.hexString(0, 3));
        assertEquals("fe0201", little.getHexRange(0, 3));
        assertEquals("0102fe", big.getHexRange(0, 3));
        // getHexDword spaces the bytes and follows the byte order.
        assertEquals("ff fe 02 01", little.getHexDword(0));
        assertEquals("01 02 fe ff", big.getHexDword(0));
        assertEquals("01 02", little.dumpHex(0, 2));
        // Reading four characters from offset 4 yields "ab", because the text ends at the zero
        // byte before 'c'.
        assertEquals("ab", big.readAsciiString(4, 4));
    }

    @Test
    void readsTheHeaderOfAFileAndRefusesABadByteOrderByte() throws Exception {
        DataFile data = new DataFile(2048, 2, true);
        // These fields are set after construction and are expected back as 2 channels, 300 frames,
        // a byte rate of 400 and a data length of 500.
        data.data.putShort(218, (short) 2);
        data.data.putInt(220, 300);
        data.data.putInt(228, 400);
        data.data.putInt(244, 500);
        HeaderReader header = new HeaderReader();
        header.setPath(data.save(folder, "big.bin").getPath());
        assertTrue(header.readHeader());
        assertTrue(header.isBigEndian());
        assertEquals(16, header.getBaseOffset());
        // The size is the whole file: 2048 × 2 blocks = 4096.
        assertEquals(4096, header.getSize());
        assertEquals("title", header.getTitle());
        assertEquals("artist", header.getArtist());
        assertEquals("album", header.getAlbum());
        assertEquals(2, header.getChannelCount());
        assertEquals(300, header.getFrameCount());
        assertEquals(400, header.getByteRate());
        assertEquals(500, header.getDataLength());

        // DataFile writes 0 at byte 0 for big-endian and 1 for little-endian, and a 7 there must
        // make readHeader return false.
        data.data.put(0, (byte) 7);
        header.setPath(data.save(folder, "bad.bin").getPath());
        assertFalse(header.readHeader());
    }

    @Test
    void anAbortedReadClaimsNoHeaderAndEndsOnPagesOfAnotherKey() throws Exception {
        File file = DataFile.importFile(folder, "abort.bin");
        Connection db = DriverManager.getConnection("jdbc:h2:mem:");
        // The loader works over an in-memory H2 database with a SELECT 1 statement and 2048-byte
        // blocks. It is given the stripe's byte offset, 16 × 2048 = 32768.
        IndexLoader loader = new IndexLoader(5, db, db.prepareStatement("SELECT 1"), 2048, false, 16 * 2048);
        HeaderReader header = new HeaderReader();
        header.setPath(file.getPath());
        // While the abort flag is set, readHeader must claim no header.
        Flags.abortRequested = true;
        try {
            assertFalse(header.readHeader());
            // The stripe holds pages of key 9 but the call asks for key 8. It must return true
            // within five seconds rather than keep reading.
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertTrue(loader.importRecords(8, 8, 1, 0, 0, 16, file.getPath(), 16)));
        } finally {
            // The flag is static, so it is cleared even when an assertion above fails.
            Flags.abortRequested = false;
        }
    }

    @Test
    void theSessionLoaderParsesItsHeaderValues() throws Exception {
        // The static database address points at this test's folder before the loader is created.
        BaseTask.database = "jdbc:h2:" + new File(folder, "db").getAbsolutePath();
        SessionLoader session = new SessionLoader();
        session.setPath(new DataFile(2048, 2, false).save(folder, "session.bin").getPath());
        session.refresh();
        // The three values are the ones DataFile writes at 0x34, 0xF4 and 0x60.
        assertEquals(3, session.headerCode);
        assertEquals(5, session.headerCount);
        assertEquals("0a 0b 0c 0d", session.headerId);
    }

    @Test
    void theFileLoggerWritesOnlyWhileOpen() throws Exception {
        FileLogger log = new FileLogger(new File(folder, "run").getPath());
        // Before open, writeLine returns false.
        assertFalse(log.writeLine("early"));
        log.open();
        assertTrue(log.writeLine("first"));
        assertTrue(log.write("second"));
        log.close();
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()));
        // The file ends in firstsecond, so neither call adds a separator after its text.
        assertTrue(text.endsWith("firstsecond"), text);
        // The file name only has to start with the given name, since the logger may add to it.
        assertTrue(files[0].getName().startsWith("run"));
    }

    @Test
    void aServerEntryGivesItsPathBySecurity() {
        // The two entries differ only in the last flag, and that flag decides whether the path
        // comes back as secure or plain.
        ServerEntry secure = new ServerEntry("n", "jdbc:h2:tcp://", "l", "localhost", "9092", "~/db", true);
        ServerEntry plain = new ServerEntry("n", "jdbc:h2:tcp://", "l", "localhost", "9092", "~/db", false);
        // The address is the prefix, then host, a colon, the port, a slash and the path.
        assertEquals("jdbc:h2:tcp://localhost:9092/~/db", secure.toAddress());
        assertEquals("~/db", secure.getSecurePath());
        assertNull(secure.getPlainPath());
        assertEquals("~/db", plain.getPlainPath());
        assertNull(plain.getSecurePath());
        // toString joins the first argument, the address and the third argument, and ignores the
        // flag.
        assertEquals("njdbc:h2:tcp://localhost:9092/~/dbl", secure.toString());
        assertEquals(secure.toString(), plain.toString());
        // toDescription joins host, port and path with no separators.
        assertEquals("localhost9092~/db", plain.toDescription());
    }

    @Test
    void keysAreEqualByTheirValues() {
        assertEquals(new SortKey(5, 1), new SortKey(5, 1));
        assertFalse(new SortKey(5, 1).equals(new SortKey(5, 2)));
        // Comparing with another type or with null gives false rather than an exception.
        assertFalse(new SortKey(5, 1).equals("5"));
        assertEquals(new SortKey(5, 1).hashCode(), new SortKey(5, 1).hashCode());
        assertEquals(new PositionKey(9, 2), new PositionKey(9, 2));
        assertFalse(new PositionKey(9, 2).equals(new PositionKey(8, 2)));
        assertFalse(new PositionKey(9, 2).equals(null));
        assertEquals(new IntKey(4), new IntKey(4));
        assertFalse(new IntKey(4).equals(new IntKey(5)));
        Key a = new Key();
        a.name = "k";
        a.revision = 1;
        Key b = new Key();
        b.name = "k";
        b.revision = 2;
        // Key equality needs both name and revision to match, and equal keys must also hash alike
        // for the HashSet lookup.
        assertFalse(a.equals(b));
        b.revision = 1;
        assertTrue(a.equals(b));
        assertTrue(new HashSet<Key>(List.of(a)).contains(b));
    }

    @Test
    void namesOrderIgnoringCaseThenByRank() {
        NameRankComparator order = new NameRankComparator();
        NameRankComparator a = new NameRankComparator();
        a.name = "Alpha";
        a.rank = 2;
        NameRankComparator b = new NameRankComparator();
        b.name = "alpha";
        b.rank = 3;
        NameRankComparator c = new NameRankComparator();
        c.name = "beta";
        c.rank = 1;
        // Names compare ignoring case, so Alpha and alpha tie and rank decides: 2 before 3 gives
        // exactly -1.
        assertEquals(-1, order.compare(a, b));
        assertEquals(1, order.compare(b, a));
        // beta sorts after alpha even though its rank is lower.
        assertTrue(order.compare(b, c) < 0);
        assertFalse(a.equals(b));
        b.rank = 2;
        // With equal rank the two compare as 0 and are equal, despite the different case of their
        // names.
        assertEquals(0, order.compare(a, b));
        assertTrue(a.equals(b));
        assertEquals("Alpha2", a.toString());
        Range range = new Range();
        range.start = 1;
        range.end = 2;
        assertEquals("1200", range.toString());
    }

    @Test
    void theLicenceCheckRefusesAndLoadsNothing() {
        LicenseManager manager = new LicenseManager();
        // A base64 string that is no valid key fails the check and decrypts to null. load finds
        // nothing, so the licence list stays empty and no kind is set.
        assertFalse(manager.checkKey("bWFkZSB1cA==", "key", true));
        assertNull(manager.decrypt("bWFkZSB1cA=="));
        assertFalse(manager.load());
        assertTrue(AppState.licenses.isEmpty());
        assertNull(manager.getKind());
    }
}
