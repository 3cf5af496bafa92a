/**
 * Resolves the names of the resource bundles
 */
public class StringDecoder {
    /**
     * Returns the name unchanged; bundle names still pass through it before getBundle.
     */
    public static String decode(String name) {
        return name;
    }
}
