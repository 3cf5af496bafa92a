/*
 * Reads the first 4096 bytes of the file at path and extracts the byte order, a size, a base
 * offset, three text fields and four numeric fields into state exposed by getters. setPath must be
 * called before readHeader, and the getters hold values from the file only after readHeader
 * returns true. Byte 0 selects the order: 1 means little-endian, 0 big-endian, and anything else
 * stops the read. Text fields are zero-terminated runs of at most 32 bytes at fixed offsets, and
 * numbers are read through a ByteBufferReader wrapping the ordered buffer.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class HeaderReader
{
    private String path = null;
    private boolean bigEndian = false;
    private long baseOffset;
    private long size;
    private String title = null;
    private String artist = null;
    private String album = null;
    private int channelCount;
    private long frameCount;
    private long byteRate;
    private long dataLength;
    private static final String[] strings;

    public HeaderReader()
    {
        path = null;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getByteOrderName()
    {
        // Picks one of two table strings by the byte order that readHeader detected.
        if (bigEndian)
            return strings[0x4];
        else
            return strings[0x3];
    }

    public boolean isBigEndian() {
        return bigEndian;
    }

    public long getBaseOffset() {
        return baseOffset;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public long getFrameCount()
    {
        return frameCount;
    }

    public long getByteRate()
    {
        return byteRate;
    }

    public long getDataLength()
    {
        return dataLength;
    }

    static
    {
        // each character is XORed with a five-value key cycling over its position
        String[] sources = { "", "", "", "", "" };
        String[] decoded = new String[sources.length];
        for (int n = 0; n < sources.length; n++)
        {
            char[] ac = sources[n].toCharArray();
            for (int k = 0; k < ac.length; k++)
            {
                int index = k % 5;
                ac[k] = (char)(ac[k] ^ ((index==0) ? 83 : ((index==1) ? 91 : ((index==2) ? 38 : ((index==3) ? 81 : 90)))));
            }
            decoded[n] = new String(ac).intern();
        }
        strings = decoded;
    }

    protected boolean readHeader()
    {
        // The abort flag is sampled once on entry; the check after reading byte 0 uses this
        // snapshot.
        boolean abort = Flags.abortRequested;
        FileChannel inChannel = null;
        RandomAccessFile randomAccessFile = null;
        try
        {
            randomAccessFile = new RandomAccessFile(new File(path), "r");
            inChannel = randomAccessFile.getChannel();
            inChannel.position(0);
            // Every offset read below lies under 248, inside this 4096-byte buffer.
            ByteBuffer buffer = ByteBuffer.allocate(4096);
            buffer.clear();
            inChannel.read(buffer);
            // Masking with 0xff gives a value from 0 to 255 whatever the sign of the byte.
            int endianOffset = buffer.get(0) & 0xff;
            if (abort) return false;
            if (endianOffset == 1)
            {
                 bigEndian = false;
                 // The order is set on the buffer before it is wrapped below.
                 buffer.order(ByteOrder.LITTLE_ENDIAN);
            }
            else if (endianOffset == 0)
            {
                 bigEndian = true;
                 buffer.order(ByteOrder.BIG_ENDIAN);
            }
            else
            {
                System.out.println(strings[0x1] + path + strings[0x0]);
                return false;
            }

            ByteBufferReader bufferReader = new ByteBufferReader(buffer);
            size = bufferReader.getUnsignedInt(12);
            // The stored value minus 2^31: a stored 0x80001000 (2147487744) gives 4096.
            baseOffset = (bufferReader.getUnsignedInt(8)) - 2147483648L;
            // With this base the title starts at byte 72, the artist at 104 and the album at 136.
            int headerOffset = 32;
            // Both limits cap each text field at 32 characters.
            int width = 32;
            int height = 32;
            StringBuffer sb = new StringBuffer(width);
            for (int i = 0; i < width; ++i)
            {
                int c = bufferReader.getUnsignedByte(headerOffset + 40 + i);
                // Reading stops at the first zero byte; a field filling all 32 bytes has no
                // terminator and ends at the limit.
                if (c == 0)
                    break;
                // Each byte is cast directly to a char, so bytes map to code points 0 to 255.
                sb.append((char)c);
            }
            title = sb.toString();
            // Cleared so the next field starts empty.
            sb.delete(0, sb.length());

            for (int i = 0; i < height; ++i)
            {
                int c = bufferReader.getUnsignedByte(headerOffset + 72 + i);
                if (c == 0)
                    break;
                sb.append((char)c);
            }
            artist = sb.toString();
            sb.delete(0, sb.length());

            for (int i = 0; i < height; ++i)
            {
                int c = bufferReader.getUnsignedByte(headerOffset + 104 + i);
                if (c == 0)
                    break;
                sb.append((char)c);
            }

            album = sb.toString();
            sb.delete(0, sb.length());

            // The extra 32 is added on top of headerOffset, putting the channel count at byte 218,
            // the frame count at 220, the byte rate at 228 and the data length at 244.
            channelCount = bufferReader.getUnsignedShort(headerOffset + 154 + 32);
            frameCount = bufferReader.getUnsignedInt(headerOffset + 156 + 32);
            byteRate = bufferReader.getUnsignedInt(headerOffset + 164 + 32);
            dataLength = bufferReader.getUnsignedInt(headerOffset + 180 + 32);
        }
        catch (Exception ex)
        {
            // Fields assigned before the exception keep their new values even though false is
            // returned.
            System.out.println(strings[0x2]);
            System.out.println(ex.getMessage());
            return false;
        }
        finally
        {
            try
            {
                // Exceptions from closing are swallowed so they cannot replace the method's
                // result.
                inChannel.close();
                randomAccessFile.close();
            } catch (Exception exception) { }
        }
        return true;
    }
}
