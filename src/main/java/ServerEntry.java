/**
 * Holds one server's name, location, label, host, port, path and secure flag; all are set by the
 * constructor and no setter changes them. toString, toAddress and toDescription build text with
 * StringBuffer from these fields and from fixed strings in a static table filled at class load.
 * getSecurePath and getPlainPath each return the path for one setting of the flag. Whenever
 * MainPanel.debugChecks is true, the flag is ignored: both path getters return the path, and no
 * secure or plain marker is added to the text.
 */
public class ServerEntry
{
  private String name = null;
  private String location = null;
  private String label = null;
  private String host = null;
  private String port = null;
  private String path = null;
  private boolean secure = true;
  /**
   * Instance initializers run after the static block, so strings is already filled when these two
   * fields read it.
   */
  private String separator = strings[0];
  private String lineBreak = strings[1];
  
  public ServerEntry(String name, String location, String label, String host, String port, String path, boolean secure)
  {
    this.name = name;
    this.location = location;
    this.label = label;
    this.host = host;
    this.port = port;
    this.path = path;
    this.secure = secure;
  }
  
  @Override
  public String toString()
  {
    boolean flag = MainPanel.debugChecks;
    // The text is built in this order: separator, name, line break, location, strings[2],
    // host:port/path, separator, label, line break, separator, an optional marker, and a final
    // line break.
    StringBuffer stringbuffer = new StringBuffer(128);
    stringbuffer.append(separator);
    stringbuffer.append(name);
    stringbuffer.append(lineBreak);
    stringbuffer.append(location);
    stringbuffer.append(strings[2]);
    stringbuffer.append(host);
    stringbuffer.append(':');
    stringbuffer.append(port);
    stringbuffer.append('/');
    stringbuffer.append(path);
    stringbuffer.append(separator);
    stringbuffer.append(label);
    stringbuffer.append(lineBreak);
    stringbuffer.append(separator);
    // With debugChecks set, the line after the last separator carries no secure or plain marker.
    if (!flag)
    {
      if (secure) {
        stringbuffer.append(strings[3]);
      } else {
        stringbuffer.append(strings[4]);
      }
    }
    stringbuffer.append(lineBreak);
    return stringbuffer.toString();
  }
  
  public String getName()
  {
    return name;
  }
  
  public String getLocation()
  {
    return location;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  public String getHost()
  {
    return host;
  }
  
  public String getPort()
  {
    return port;
  }
  
  /**
   * Returns path when the entry is secure or debugChecks is set, and null otherwise. getPlainPath
   * mirrors this for entries that are not secure, so with debugChecks off exactly one of the two
   * is non-null.
   */
  public String getSecurePath()
  {
    boolean flag = MainPanel.debugChecks;
    if (flag) {
      return path;
    }
    if (secure) {
      return path;
    }
    return null;
  }
  
  public String getPlainPath()
  {
    boolean flag = MainPanel.debugChecks;
    if (flag) {
      return path;
    }
    if (!secure) {
      return path;
    }
    return null;
  }
  
  public String toAddress()
  {
    // Joins location, strings[5], host, ':', port, '/' and path. For host "h", port "8080" and
    // path "x", the tail reads "h:8080/x". Port is copied as given text, and null fields are
    // appended as "null".
    StringBuffer stringbuffer = new StringBuffer(128);
    stringbuffer.append(location);
    stringbuffer.append(strings[5]);
    stringbuffer.append(host);
    stringbuffer.append(':');
    stringbuffer.append(port);
    stringbuffer.append('/');
    stringbuffer.append(path);
    return stringbuffer.toString();
  }
  
  public String toDescription()
  {
    boolean flag = MainPanel.debugChecks;
    StringBuffer stringbuffer = new StringBuffer(256);
    // Fixed pieces are taken from the table out of index order (6, 10, 8, then 7 or 11, then 9).
    // The marker between port and path is skipped when debugChecks is set.
    stringbuffer.append(strings[6]);
    stringbuffer.append(host);
    stringbuffer.append(strings[10]);
    stringbuffer.append(port);
    stringbuffer.append(strings[8]);
    if (!flag)
    {
      if (secure) {
        stringbuffer.append(strings[7]);
      } else {
        stringbuffer.append(strings[11]);
      }
    }
    stringbuffer.append(path);
    stringbuffer.append(strings[9]);
    return stringbuffer.toString();
  }
  

  private static final String[] strings;

  // decodes the XOR-obfuscated string table
  static
  {
    // Twelve slots are filled in order 0 to 11; strings is assigned only after step 10 stores slot
    // 11.
    String[] table = new String[12];
    String[] target = table;
    int slot = 0;
    String encoded = "";
    // Starting at -1 routes the first decoded string through the default branch into slot 0.
    int step = -1;
    nextString:
    for (;;)
    {
      int current = step;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      // a string of one character is decoded before the length check
      boolean decodeNext = length == 1;
      for (;;)
      {
        if (decodeNext)
        {
          char c = chars[pos];
          int key;
          // Keys repeat every five positions: 40, 50, 112, 116, 43. Position 6 (6 % 5 = 1) uses
          // 50.
          switch (pos % 5)
          {
          case 0: 
            key = 40;
            break;
          case 1: 
            key = 50;
            break;
          case 2: 
            key = 112;
            break;
          case 3: 
            key = 116;
            break;
          default: 
            key = 43;
            break;
          }
          chars[pos] = ((char)(c ^ key));
          pos++;
          decodeNext = false;
          continue;
        }
        // When pos reaches the end, the interned string is stored, and current selects the next
        // slot and step.
        if (length <= pos)
        {
          String decoded = new String(chars).intern();
          switch (current)
          {
          case 0: 
            target[slot] = decoded;
            target = table;
            slot = 2;
            encoded = "";
            step = 1;
            continue nextString;
          case 1: 
            target[slot] = decoded;
            target = table;
            slot = 3;
            encoded = "";
            step = 2;
            continue nextString;
          case 2: 
            target[slot] = decoded;
            target = table;
            slot = 4;
            encoded = "";
            step = 3;
            continue nextString;
          case 3: 
            target[slot] = decoded;
            target = table;
            slot = 5;
            encoded = "";
            step = 4;
            continue nextString;
          case 4: 
            target[slot] = decoded;
            target = table;
            slot = 6;
            encoded = "";
            step = 5;
            continue nextString;
          case 5: 
            target[slot] = decoded;
            target = table;
            slot = 7;
            encoded = "";
            step = 6;
            continue nextString;
          case 6: 
            target[slot] = decoded;
            target = table;
            slot = 8;
            encoded = "";
            step = 7;
            continue nextString;
          case 7: 
            target[slot] = decoded;
            target = table;
            slot = 9;
            encoded = "";
            step = 8;
            continue nextString;
          case 8: 
            target[slot] = decoded;
            target = table;
            slot = 10;
            encoded = "";
            step = 9;
            continue nextString;
          case 9: 
            target[slot] = decoded;
            target = table;
            slot = 11;
            encoded = "";
            step = 10;
            continue nextString;
          // Last step: store slot 11, publish the table, and exit both loops.
          case 10: 
            target[slot] = decoded;
            strings = table;
            break nextString;
          default: 
            target[slot] = decoded;
            target = table;
            slot = 1;
            encoded = "";
            step = 0;
            continue nextString;
          }
        }
        // pos is still inside the string, so the next pass XORs chars[pos].
        decodeNext = true;
      }
    }
  }
}
