/*
 * Public holder for a name, an untyped HashMap of attributes and a count.
 */
import java.util.HashMap;

public class Metadata
{
    public String name = null;
    public HashMap attributes = new HashMap();
    public int count;
}
