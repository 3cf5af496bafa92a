/**
 * Holds one static flag shared by the whole program, false until some code sets it.
 */
public class FlowToggle {
    public static boolean state = false;
}
