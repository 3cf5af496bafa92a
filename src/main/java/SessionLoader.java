public class SessionLoader extends BaseTask {
    
    private static final String[] logMessages = new String[] {
        decode(""),
        decode("")
    };
    
    public SessionLoader(){
        reader = new ByteBufferReader();
    }
    
    @Override
    protected void parseHeader() {
        if (halted) return;
        
        if (DebugConfig.verbose) {
            ConsoleLog.print(logMessages[1]+name);
            ConsoleLog.print(logMessages[0]);
        }
        
        headerCode = reader.getUnsignedShort(0x34);
        headerNumber = reader.getUnsignedInt(0x0118);
        headerId = reader.getHexDword(0x60);
        headerCount = reader.getUnsignedInt(0x00F4);
    }

    // strings are stored XOR-encoded
    private static String decode(String pText) {
        char[] chars = pText.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
