import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * The session over one data file: its header, its import into the database
 * and the queries on what was imported
 */
public class BaseTask {
    /** block size of a data file where none is chosen */
    public static final int BLOCK_SIZE = 8 * 1024;
    /** block types: a row directory and an index page */
    public static final int ROW_DIRECTORY = 11;
    /**
     * Read from byte 2 of each block; every other type is handled as a row block.
     */
    public static final int INDEX_PAGE = 12;
    /** index pages are read by stripes of this many pages */
    public static final int STRIPE_PAGES = 16;
    /** address of the embedded database */
    public static String database = System.getProperty("database", "jdbc:h2:./database");

    /**
     * VALUES lists every column, so these counts must match ROW_ENTRY and INDEX_ENTRY in the
     * schema.
     */
    private static final String INSERT_ROW = "INSERT INTO ROW_ENTRY VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    private static final String INSERT_INDEX = "INSERT INTO INDEX_ENTRY VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * TABLE_ID times 2^24 plus ROW_KEY, packed as localId packs it. The BIGINT cast keeps the
     * product from overflowing; table 2, key 5 gives 33554437.
     */
    private static final String RECORD_ROWS = "SELECT * FROM ROW_ENTRY WHERE CAST(TABLE_ID AS BIGINT) * 16777216 + ROW_KEY = ?";
    private static final String RECORD_PAGES = "SELECT * FROM INDEX_ENTRY WHERE RECORD_ID = ? ORDER BY ROW_SEQ";

    /**
     * Must be set before a valid header is loaded, since loadHeader hands it the header block.
     */
    protected ByteBufferReader reader = null;
    protected boolean halted = false;
    protected String name = null;
    protected int headerCode;
    protected long headerNumber;
    protected String headerId = null;
    protected long headerCount;
    protected String path = null;
    protected final HeaderReader header = new HeaderReader();

    private Connection connection = null;
    private String address = null;
    private int mode = 0;

    public void setPath(String path) {
        this.path = path;
        this.name = new File(path).getName();
    }

    /** reads the values of the header block; the base session reads none */
    protected void parseHeader() {
    }

    /**
     * Imports the data file into the database
     *
     * @param name  id under which the imported file is open, and the name of its log
     * @param key   address of the database, or null for the embedded one
     * @param items block types to import
     * @param list  block size, table id written into every row, last block to read (-1: all)
     * @return the id, or null where the import failed
     */
    public String execute(String name, String key, ArrayList items, ArrayList list) {
        this.name = name;
        // Cleared so a rerun does not keep the bits of the last file.
        mode = 0;
        int blockSize = ((Integer) list.get(0)).intValue();
        int tableId = ((Integer) list.get(1)).intValue();
        // A negative level reads every block; otherwise blocks 1 through level are read.
        int level = ((Integer) list.get(2)).intValue();
        FileLogger log = new FileLogger(path);
        log.open();
        try {
            // A file with no valid header returns null, and the finally block still closes the
            // log.
            if (!loadHeader()) {
                return null;
            }
            Connection db = connect(key);
            // Rows of this table id from an earlier import are deleted so a rerun replaces them;
            // nothing is committed until the end.
            for (String table : new String[] {"ROW_ENTRY", "INDEX_ENTRY"}) {
                PreparedStatement delete = db.prepareStatement("DELETE FROM " + table + " WHERE TABLE_ID = ?");
                delete.setInt(1, tableId);
                delete.executeUpdate();
            }
            PreparedStatement rows = db.prepareStatement(INSERT_ROW);
            PreparedStatement pages = db.prepareStatement(INSERT_INDEX);
            // blockReader reads this same buffer, so each block read into it is seen at once. The
            // byte order follows the header.
            ByteBuffer block = ByteBuffer.allocate(blockSize).order(order(header));
            ByteBufferReader blockReader = new ByteBufferReader(block);
            RowBatchWriter writer = new RowBatchWriter(tableId, blockReader, db, rows, blockSize);
            long rowSeq = 0;
            long keySeq = 0;
            try (RandomAccessFile file = new RandomAccessFile(path, "r"); FileChannel channel = file.getChannel()) {
                // A trailing partial block is ignored and block 0, the header, is skipped: a
                // 100000-byte file with 8192-byte blocks reads blocks 1 to 11.
                long blocks = file.length() / blockSize;
                for (long b = 1; b < blocks && (level < 0 || b <= level); b++) {
                    // Cleared so each read fills the buffer from index 0.
                    block.clear();
                    channel.read(block, b * blockSize);
                    int type = blockReader.getUnsignedByte(2);
                    log.writeLine(b + " " + type);
                    if (type != INDEX_PAGE) {
                        if (items.contains(ROW_DIRECTORY)) {
                            writer.setCursor(0);
                            if (writer.flushRecords()) {
                                mode |= 1;
                            }
                        }
                    } else if (items.contains(INDEX_PAGE) && b % STRIPE_PAGES == 0) {
                        IndexLoader loader = new IndexLoader(tableId, db, pages, blockSize, header.isBigEndian(), (long) STRIPE_PAGES * blockSize);
                        // The page key is read from byte 8 as an unsigned 32-bit value.
                        long pageKey = blockReader.getUnsignedInt(8);
                        loader.importRecords(pageKey, pageKey, b / STRIPE_PAGES, rowSeq, keySeq, b, path, STRIPE_PAGES);
                        // Both sequences carry over from stripe to stripe, so they keep counting
                        // instead of restarting.
                        rowSeq = loader.getRowSeq();
                        keySeq = loader.getKeySeq();
                        mode |= 2;
                    }
                }
            }
            // Rows still in the batch are sent before the commit, and the file is registered under
            // its id only after that.
            rows.executeBatch();
            db.commit();
            ObjectRegistry.registry.put(name, this);
            return name;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        } finally {
            log.close();
        }
    }

    /** reads the header again and reopens the database of the session */
    public void refresh() {
        try {
            if (path != null) {
                // The header result is ignored, and the database is reopened even for a bad
                // header: the last address, or the embedded one if none.
                loadHeader();
            }
            connect(address);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /** what the import found: 1 row directories, 2 index pages, 3 both */
    public int getMode() {
        return mode;
    }

    /** the local id of a record of a table, -1 where the database has none */
    public long findRecordId(long recordId, int tableNumber) {
        long id = localId(recordId, tableNumber);
        // A record counts as present when it has directory entries or index entries.
        return (getTableData(id, 2) != null || getTableData(id, 5) != null) ? id : -1L;
    }

    /**
     * Rows of the tables of the database
     *
     * @param kind 1 the row directory records, 3 the index records, and of the record id:
     *             2 its directory entries, 4 its data blocks by key sequence, 5 its index entries
     * @return the rows, null where there are none
     */
    public ArrayList<String[]> getTableData(long id, int kind) {
        switch (kind) {
            case 1:
                return query("SELECT TABLE_ID, ROW_KEY, COUNT(*) FROM ROW_ENTRY GROUP BY TABLE_ID, ROW_KEY ORDER BY 1, 2", null);
            case 3:
                return query("SELECT TABLE_ID, INDEX_KEY, COUNT(*) FROM INDEX_ENTRY GROUP BY TABLE_ID, INDEX_KEY ORDER BY 1, 2", null);
            case 2:
                return query(RECORD_ROWS, Long.valueOf(id));
            case 5:
                return query(RECORD_PAGES, Long.valueOf(id));
            case 4:
                // Ordered by ROW_SEQ; only adjacent rows with equal KEY_SEQ share a group.
                ArrayList<String[]> pages = query("SELECT KEY_SEQ, DATA_BLOCK FROM INDEX_ENTRY WHERE RECORD_ID = ? ORDER BY ROW_SEQ", Long.valueOf(id));
                if (pages == null) {
                    return null;
                }
                ArrayList<String[]> groups = new ArrayList<String[]>();
                ArrayList<String> group = new ArrayList<String>();
                for (int i = 0; i < pages.size(); i++) {
                    group.add(pages.get(i)[1]);
                    // A group closes at the last row or where KEY_SEQ changes: (1,a), (1,b), (2,c)
                    // gives [a, b] and [c].
                    if (i + 1 == pages.size() || !pages.get(i + 1)[0].equals(pages.get(i)[0])) {
                        groups.add(group.toArray(new String[group.size()]));
                        group.clear();
                    }
                }
                return groups;
            default:
                return null;
        }
    }

    public String[] getTagliaColumnNames() {
        return columnNames("ROW_ENTRY");
    }

    public String[] getOcsitColumnNames() {
        return columnNames("INDEX_ENTRY");
    }

    /** the names of the directory entries of a record, one a line; null where it has none */
    public String getReportText(long id) {
        ArrayList<String[]> rows = getTableData(id, 2);
        if (rows == null) {
            return null;
        }
        StringBuffer text = new StringBuffer(512);
        for (String[] row : rows) {
            // The tenth column, index 9, is taken as the entry name.
            text.append(row[9]).append('\n');
        }
        return text.toString();
    }

    public String findReportText(long recordId, int tableNumber) {
        return getReportText(localId(recordId, tableNumber));
    }

    public int getVersion() {
        return headerCode;
    }

    public boolean showSuffix() {
        return (mode & 1) != 0;
    }

    public boolean showFooter() {
        return (mode & 2) != 0;
    }

    /** the byte order of a file by its header */
    static ByteOrder order(HeaderReader header) {
        return header.isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
    }

    // the local id of a record: its table in the high bits, as the index loader writes it
    private static long localId(long recordId, int tableNumber) {
        // Shifting by 24 is multiplying by 16777216, as in RECORD_ROWS; table 3, record 7 gives
        // 50331655. Record ids must stay below 2^24 or they run into the next table's range.
        return ((long) tableNumber << 24) + recordId;
    }

    /** reads the header block of the file and its values; false where the file has no valid header */
    private boolean loadHeader() throws Exception {
        header.setPath(path);
        // halted is set whenever the header reader rejects the file.
        halted = !header.readHeader();
        if (!halted) {
            // Always the first 4096 bytes, whatever the block size.
            ByteBuffer block = ByteBuffer.allocate(4096).order(order(header));
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                file.getChannel().read(block, 0);
            }
            reader.setBuffer(block);
        }
        // Called even for an invalid header.
        parseHeader();
        return !halted;
    }

    private Connection connect(String key) throws Exception {
        String url = (key != null) ? key : database;
        // A new connection is made only when none is open or the address changed; otherwise the
        // open one is reused.
        if (connection == null || connection.isClosed() || !url.equals(address)) {
            connection = DriverManager.getConnection(url);
            address = url;
            try (InputStream in = BaseTask.class.getResourceAsStream("/schema.sql"); Statement statement = connection.createStatement()) {
                // The script is split on every ';', so no statement may hold one inside a literal;
                // blank pieces are skipped. It runs on every new connection, so its statements
                // must succeed against an existing database.
                for (String sql : new String(in.readAllBytes(), "UTF-8").split(";")) {
                    if (sql.trim().length() > 0) {
                        statement.execute(sql);
                    }
                }
            }
            // From here on, changes need an explicit commit.
            connection.setAutoCommit(false);
        }
        return connection;
    }

    private ArrayList<String[]> query(String sql, Long id) {
        // Uses the last address, so queries hit the database of the last import or refresh.
        try (PreparedStatement statement = connect(address).prepareStatement(sql)) {
            if (id != null) {
                statement.setLong(1, id.longValue());
            }
            ResultSet result = statement.executeQuery();
            int columns = result.getMetaData().getColumnCount();
            ArrayList<String[]> rows = new ArrayList<String[]>();
            while (result.next()) {
                String[] row = new String[columns];
                for (int c = 0; c < columns; c++) {
                    row[c] = result.getString(c + 1);
                }
                rows.add(row);
            }
            // An empty result and an error both return null.
            return rows.isEmpty() ? null : rows;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    private String[] columnNames(String table) {
        try (Statement statement = connect(address).createStatement()) {
            // WHERE 1 = 0 returns no rows, only the column metadata.
            ResultSetMetaData meta = statement.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0").getMetaData();
            String[] names = new String[meta.getColumnCount()];
            for (int c = 0; c < names.length; c++) {
                names[c] = meta.getColumnName(c + 1);
            }
            return names;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return new String[0];
        }
    }
}
