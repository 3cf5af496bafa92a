/*
 * Appends text to a log file whose path is a table prefix, the given name, a build tag and a table
 * suffix. open must run first: it creates a buffered append-mode writer, writes a header line and
 * sets the enabled state. While BuildInfo.flag is zero, writeLine, write and close do nothing when
 * enabled is false. All messages and path parts come from a string table filled once in the static
 * initializer.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class FileLogger
{
    private BufferedWriter writer;
    private String fileName;
    /**
     * Set by open and cleared again if opening fails.
     */
    private boolean enabled = false;
    private static final String[] strings;

    public FileLogger(String name)
    {
        fileName = name;
    }

    public FileLogger()
    {
        fileName = "";
    }

    static
    {
        // each character is XORed with a five-value key cycling over its position
        String[] sources = { "", "", "", "", "", "", "", "" };
        String[] decoded = new String[sources.length];
        for (int n = 0; n < sources.length; n++)
        {
            char[] ac = sources[n].toCharArray();
            for (int k = 0; k < ac.length; k++)
            {
                // The key position cycles 0 to 4, so the sixth character (k = 5) reuses the first
                // key value.
                int index = k % 5;
                ac[k] = (char)(ac[k] ^ ((index==0) ? 14 : ((index==1) ? 83 : ((index==2) ? 79 : ((index==3) ? 72 : 80)))));
            }
            // Interning lets equal table entries share one instance.
            decoded[n] = new String(ac).intern();
        }
        strings = decoded;
    }

    public void open()
    {
        enabled = true;
        String logFilePath = strings[0x3] + fileName + BuildInfo.fileTag() + strings[0x7];
        try {
            // The true argument opens in append mode, so earlier log content is kept.
            writer = new BufferedWriter(new FileWriter(new File(logFilePath), true));
            writer.write(strings[0x5] + BuildInfo.headerTag() + strings[0x4]);
        }
        catch (Exception ex)
        {
            // Reset so a failed open leaves the logger disabled.
            writer = null;
            enabled = false;
            System.err.println(strings[0x6]);
            ex.printStackTrace();
        }
    }

    public boolean writeLine(String data)
    {
        try
        {
            if (BuildInfo.flag == 0 && !enabled)
                return false;

            // A table entry is appended after the data; any write exception makes the method
            // return false.
            writer.write(data + strings[0x1]);
        }
        catch (Exception ex)
        {
            System.err.println(strings[0x2]);
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean write(String data)
    {
        try
        {
            if (BuildInfo.flag == 0 && !enabled)
                return false;

            writer.write(data);
        }
        catch (Exception ex)
        {
            System.err.println(strings[0x0]);
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    public void close()
    {
        try
        {
            // with the flag set the writer is closed without the enabled check or a flush
            if (BuildInfo.flag == 0)
            {
                if (!enabled)
                    return;
                writer.flush();
            }
            // Buffered text reaches the file only through the flush above or this close.
            writer.close();
        }
        catch (Exception exception) { }
    }
}
