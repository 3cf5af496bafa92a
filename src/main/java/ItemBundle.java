/*
 * Holds a label and an untyped item list, extending Options.
 */
import java.util.ArrayList;

public class ItemBundle
   extends Options
{
public String label = null               ;
public ArrayList items = null            ;

public ItemBundle()
{
}
}
