/**
 * Holds one static flag, shared by the whole program, that starts false.
 */
public class SwitchState {
    public static boolean enabled = false;
}
