/*
 * Converts between byte arrays and basic Base64 text with java.util.Base64.
 */
import java.util.Base64;

/**
 * Base64 text of binary values
 */
public class Codec {
    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
