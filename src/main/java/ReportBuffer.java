/**
 * Splits a detail text into its first line, its middle lines and its last line
 */
class ReportBuffer {
    private String message = null;
    private String detail = null;
    private String footer = null;

    void setError(String text) {
        int first = text.indexOf('\n');
        // Searching back from length minus 2 skips a trailing newline. For "a\nb\nc\n", first is 1
        // and last is 3, which gives "a\n", "b\n" and "c\n".
        int last = text.lastIndexOf('\n', text.length() - 2);
        // A text with no newline, or whose only newline is its last character, clears all three
        // parts.
        if (first < 0 || first == text.length() - 1) {
            message = null;
            detail = null;
            footer = null;
            return;
        }
        message = text.substring(0, first + 1);
        detail = text.substring(first + 1, last + 1);
        footer = text.substring(last + 1);
    }

    String getMessage() {
        return message;
    }

    String getDetail() {
        return detail;
    }

    String getFooter() {
        return footer;
    }
}
