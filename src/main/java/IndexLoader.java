import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;

class IndexLoader extends Flags {
    private ByteBuffer buffer = null;
    private ByteBufferReader pageReader = null;
    private int tableId;
    private PreparedStatement insertStatement = null;
    private Connection connection = null;
    private int blockSize;
    private boolean bigEndian;
    private long stride;
    private long rowSeq;
    private long keySeq;
    
    protected long getRowSeq() {
        return rowSeq;
    }
    
    protected long getKeySeq() {
        return keySeq;
    }
    
    /**
     * @param pConnection database connection
     * @param pInsertStatement prepared insert statement
     * @param pTableIndex table id written into every row
     */
    protected IndexLoader(
            int pTableIndex, 
            Connection pConnection, 
            PreparedStatement pInsertStatement, 
            int pBlockSize, boolean pBigEndian, long pStride) {
        connection = pConnection;
        insertStatement = pInsertStatement;
        tableId = pTableIndex;
        blockSize = pBlockSize;
        bigEndian = pBigEndian;
        stride = pStride;
        buffer = ByteBuffer.allocate(BaseTask.STRIPE_PAGES*blockSize);
        if (bigEndian) {
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        pageReader = new ByteBufferReader(buffer);
    }
    
    /**
     * Reads the stripe page by page and inserts the records of every page
     * whose key equals pSearchMin; the first other page ends the scan.
     *
     * @param pSearchMin key value the pages must carry
     */
    protected boolean importRecords(
            long pSearchMin,
            long pSearchMax,
            long pStripeNo,
            long pStartRow,
            long pStartKey,
            long pStartBlock,
            String pIndexFilename,
            int pIndexPageCount) {
        RandomAccessFile file = null;
        FileChannel channel = null;
        try {
            boolean aborted = abortRequested;
            rowSeq = pStartRow;
            keySeq = pStartKey;
            long indexKey;
            int blockType;
            int entryNo = 1;
            int rowOffset = 0;
            long pageSize = buffer.capacity() / BaseTask.STRIPE_PAGES;
            int maxTransfers = (int)(stride / pageSize) / BaseTask.STRIPE_PAGES;
            boolean last = false;
            int validHeaderType = BaseTask.INDEX_PAGE;
            file = new RandomAccessFile(pIndexFilename, "r");
            channel = file.getChannel();
            for(long i=0;i<maxTransfers;i++){
                long offset = (pStripeNo*stride) + (i * buffer.capacity());
                channel.position(offset);
                buffer.clear();
                channel.read(buffer);
                if (aborted) {
                    // only the first page is compared; any other key reads the next part of the channel, up to its end
                    while (pageReader.getUnsignedInt(8) != pSearchMin) {
                        buffer.clear();
                        if (channel.read(buffer) < 0) {
                            break;
                        }
                    }
                    continue;
                }
                
                for(int pageNo=0;pageNo<BaseTask.STRIPE_PAGES;pageNo++){
                    int pageOffset = pageNo * blockSize;
                    indexKey = pageReader.getUnsignedInt(pageOffset+8);
                    if (indexKey != pSearchMin) {
                        last = true;
                        break;
                    }
                    blockType = pageReader.getUnsignedByte(pageOffset+2);
                    if (blockType != validHeaderType) {
                        last = true;
                        break;
                    }
                    int records = pageReader.getUnsignedShort(pageOffset+32+4);
                    
                    // low nibble: entry count after which the key sequence advances
                    int maxEntryIndex = pageReader.getUnsignedByte(pageOffset+32+6) & 0x000f;
                    
                    int recordOffset = pageOffset+32+8+4; //first address
                    
                    long dataBlock;
                    int blockSiblings;
                    int blockSpace;
                    int blockSequence;
                    for(int recordNo=0;recordNo<records;recordNo++){
                        dataBlock = pageReader.getUnsignedInt(recordOffset);
                        recordOffset = recordOffset+4;
                        blockSiblings = pageReader.getUnsignedShort(recordOffset);
                        recordOffset = recordOffset + 2;
                        blockSpace = pageReader.getUnsignedByte(recordOffset);
                        recordOffset = recordOffset + 1;
                        blockSequence = pageReader.getUnsignedByte(recordOffset);
                        recordOffset = recordOffset + 1;
                        
                        insertStatement.setInt(1, tableId);
                        insertStatement.setLong(2, pSearchMin);
                        insertStatement.setLong(3, ((long) tableId << 24) + pSearchMin);
                        insertStatement.setLong(4, pStartBlock);
                        insertStatement.setLong(5, rowSeq++);
                        if (entryNo == maxEntryIndex) {
                            insertStatement.setLong(6, keySeq++);
                            insertStatement.setInt(7, entryNo - 1);
                            entryNo = 0;
                        } else {
                            insertStatement.setLong(6, keySeq);
                            insertStatement.setInt(7, entryNo - 1);
                        }
                        entryNo++;
                        insertStatement.setLong(8, blockSiblings);
                        insertStatement.setLong(9, dataBlock);
                        insertStatement.setInt(10, blockSpace);
                        insertStatement.setInt(11, blockSequence);
                        insertStatement.setInt(12, 1);
                        insertStatement.setShort(13, (short)1);
                        insertStatement.addBatch();
                        rowOffset++;
                        
                        if (rowOffset > 500) {
                            rowOffset = 0;
                            insertStatement.executeBatch();
                            connection.commit();
                        }
                    }
                }
                if (last) {
                    break;
                }
            }
                
            insertStatement.executeBatch();
            connection.commit();
            return (true);
        } catch (Throwable t) {
            throw rethrow(t);
        } finally {
            try {
                channel.close();
                file.close();
            } catch (Exception e2) {
            }
        }
    }

    // passes checked exceptions on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable pThrown) throws T {
        throw (T) pThrown;
    }
}
