public class RecordHeader {
    public int pageId;
    public String owner;
    public String label;
    public long offset;
    public long ordinal;
    public int slot;
    public String alias;
    public int version;
    public long size;
    public String tag;
    public String comment;
    public long checksum;
    public boolean dirty;
    
    private static final String defaultTag = decode("");

    public RecordHeader() {
        boolean toggled = ToggleState.toggled;
        pageId = -1;
        owner = null;
        label = null;
        offset = -1;
        ordinal = -1;
        slot = -1;
        alias = null;
        version = -1;
        size = -1;
        tag = defaultTag;
        comment = null;
        checksum = -1;
        dirty = false;
        if (SwitchState.enabled) {
            ToggleState.toggled = !toggled;
        }
    }

    // strings are stored XOR-encoded
    private static String decode(String pText) {
        char[] chars = pText.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
