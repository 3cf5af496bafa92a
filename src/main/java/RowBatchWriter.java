import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Types;

class RowBatchWriter extends Flags {
    private Connection connection = null;
    private PreparedStatement insertStatement = null;
    private int cursor;
    private ByteBufferReader reader = null;
    private int tableId;
    private long dataSize;
    private int batchCount = 0;

    private static final String[] messages = new String[]{
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };
    
    protected RowBatchWriter(int pTableId, ByteBufferReader pReader, Connection pConnection, PreparedStatement pInsertStatement, long pDataSize) {
        tableId = pTableId;
        reader = pReader;
        connection = pConnection;
        insertStatement = pInsertStatement;
        dataSize = pDataSize;
    }
    
    protected void setCursor(int pCursor) {
        cursor = pCursor;
    }
    
    protected boolean flushRecords() {
        try {
            boolean aborted = abortRequested;

            long rowKey = reader.getUnsignedInt(cursor+4);
            int headerOffset;
            
            int headerType = reader.getUnsignedByte(cursor+2);
            if (aborted) {
                headerOffset = headerType;
            } else {
                if (headerType == BaseTask.ROW_DIRECTORY) {
                    headerOffset = 32;
                } else {
                    System.out.println(messages[2]+rowKey);
                    return false;
                }
            }

            long minTime = reader.getUnsignedInt(cursor+headerOffset+20);
            long maxTime = reader.getUnsignedInt(cursor+headerOffset+28);
            
            int key0Offset = cursor+headerOffset+36;
            // each index entry takes 76 bytes
            int numIdxVals = ((int)dataSize-32-36) / 76;
            long indexKey;
            long dateStart;
            long dateEnd;
            String dirStr;
            long dirNo;
            long dirRows;
            int dirLevel;
            for(int j=0;j++<numIdxVals;){
                indexKey = reader.getUnsignedInt(key0Offset+4);
                if (aborted || indexKey != 0) {
                    if (aborted) {
                        dateStart = indexKey;
                    } else {
                        dateStart = reader.getUnsignedInt(key0Offset+8);
                    }
                    dateEnd = reader.getUnsignedInt(key0Offset+12);
                    dirStr = reader.readAsciiString(key0Offset+16, 48);
                    dirNo = reader.getUnsignedInt(key0Offset+64);
                    dirRows = reader.getUnsignedInt(key0Offset+68);
                    dirLevel = reader.getUnsignedByte(key0Offset+72);
                    key0Offset = key0Offset + 76;
                
                    try {
                        insertStatement.setInt(1,tableId);
                        insertStatement.setLong(2,rowKey);
                        insertStatement.setLong(3,minTime);
                        insertStatement.setLong(4,maxTime);
                        insertStatement.setLong(5,dateStart);
                        insertStatement.setLong(6,dateEnd);
                        insertStatement.setLong(7,dirNo);
                        insertStatement.setLong(8,dirRows);
                        insertStatement.setInt(9,dirLevel);
                        insertStatement.setString(10,dirStr);
                        insertStatement.setNull(11,Types.VARCHAR);

                        insertStatement.addBatch();
                        
                        batchCount++;
                        if (aborted || batchCount > 300) {
                            if (!aborted) {
                                batchCount = 0;
                            }
                            insertStatement.executeBatch();
                            connection.commit();
                        }
                        continue;
                    } catch (Exception e) {
                        System.out.println(
                                messages[3]+
                                rowKey+
                                messages[1]+
                                minTime);
                        System.out.println(messages[0] + e.getMessage());
                        return false;
                    }
                }
                key0Offset = key0Offset + 76;
                if (aborted) {
                    return true;
                }
            }
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // passes checked exceptions on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable pThrown) throws T {
        throw (T) pThrown;
    }

    // strings are stored XOR-encoded
    private static String decode(String pText) {
        char[] chars = pText.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
