/**
 * Holds one static toggled flag, shared by the whole program, that starts false.
 */
public class ToggleState {
    public static boolean toggled = false;
}
