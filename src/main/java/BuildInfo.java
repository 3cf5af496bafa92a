import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Build flag and the time stamps written by the file logger
 */
public class BuildInfo {
    public static int flag = 0;

    /** time stamp that makes each log file name unique */
    public static String fileTag() {
        // Seventeen digits, down to milliseconds; two logs opened in the same millisecond get the
        // same tag.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /** first line of a log: the date and time it was opened */
    public static String headerTag() {
        // Uses the format of the default locale.
        return DateFormat.getDateTimeInstance().format(new Date());
    }
}
