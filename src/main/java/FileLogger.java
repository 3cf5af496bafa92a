import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class FileLogger
{
    private BufferedWriter writer;
    private String fileName;
    private boolean enabled = false;
    private static final String[] encodedStrings;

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
                int index = k % 5;
                ac[k] = (char)(ac[k] ^ ((index==0) ? 14 : ((index==1) ? 83 : ((index==2) ? 79 : ((index==3) ? 72 : 80)))));
            }
            decoded[n] = new String(ac).intern();
        }
        encodedStrings = decoded;
    }

    public void open()
    {
        enabled = true;
        String logFilePath = encodedStrings[0x3] + fileName + BuildInfo.fileTag() + encodedStrings[0x7];
        try {
            writer = new BufferedWriter(new FileWriter(new File(logFilePath), true));
            writer.write(encodedStrings[0x5] + BuildInfo.headerTag() + encodedStrings[0x4]);
        }
        catch (Exception ex)
        {
            writer = null;
            enabled = false;
            System.err.println(encodedStrings[0x6]);
            ex.printStackTrace();
        }
    }

    public boolean writeLine(String data)
    {
        try
        {
            if (BuildInfo.flag == 0 && !enabled)
                return false;

            writer.write(data + encodedStrings[0x1]);
        }
        catch (Exception ex)
        {
            System.err.println(encodedStrings[0x2]);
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
            System.err.println(encodedStrings[0x0]);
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
            writer.close();
        }
        catch (Exception exception) { }
    }
}
