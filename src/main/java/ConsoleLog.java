/**
 * Prints a line to whatever System.out currently is, redirected or not.
 */
public class ConsoleLog {
    public static void print(String text) {
        System.out.println(text);
    }
}
