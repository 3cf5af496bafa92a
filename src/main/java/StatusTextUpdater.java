/**
 * Updates the status text display
 */
class StatusTextUpdater implements Runnable {

    final StringBuffer buffer;
    final String label;
    final String detail;
    final String version;
    final String build;
    final String suffix;
    final String footer;

    final ReportSource owner;

    StatusTextUpdater(ReportSource owner, StringBuffer buffer, String label, String detail, String version, String build, String suffix, String footer) {
        this.owner = owner;
        this.buffer = buffer;
        this.label = label;
        this.detail = detail;
        this.version = version;
        this.build = build;
        this.suffix = suffix;
        this.footer = footer;
    }

    @Override
    public void run() {
        int count = ProgressDialog2.count;
        buffer.delete(0, buffer.length());
        buffer.append(strings[7]);
        boolean show = ProgressDialog2.isActive(owner.progressDialog);
        // the optional sections are only built while the counter is zero
        if (count == 0) {
            if (show) {
                buffer.append(strings[6]);
                buffer.append(this.label);
                buffer.append(strings[0]);
                buffer.append(this.detail);
                buffer.append(strings[1]);
            }
            buffer.append(this.version);
            buffer.append(AppState.session.getVersion());
            buffer.append(strings[5]);
            buffer.append(this.build);
            buffer.append(strings[3]);
            buffer.append(ProgressDialog2.getElapsed(owner.progressDialog) / 1000.0);
            buffer.append(strings[8]);
            show = AppState.session.showSuffix();
            if (show) {
                buffer.append(this.suffix);
                buffer.append(strings[4]);
            }
            show = AppState.session.showFooter();
        }
        if (show) {
            buffer.append(this.footer);
            buffer.append(strings[2]);
        }
        buffer.append(strings[9]);

        ProgressDialog2.getLabel(owner.progressDialog).setText(buffer.toString());
        if (AppState.ready) {
            count++;
            ProgressDialog2.count = count;
        }
    }
    private static final String[] strings;
    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int j = 0;
            // each character is XOR-ed with a key that cycles every five positions
            while (j < chars.length) {
                char key;
                switch (j % 5) {
                case 0:
                    key = '\r';
                    break;
                case 1:
                    key = 'm';
                    break;
                case 2:
                    key = '\u000f';
                    break;
                case 3:
                    key = '*';
                    break;
                default:
                    key = '1';
                }
                chars[j] = (char) (chars[j] ^ key);
                j++;
            }
            strings[n] = new String(chars).intern();
        }
    }
}
