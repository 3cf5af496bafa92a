/*
 * Carries a label, a description and an untyped item list, extending Options.
 */
import java.util.ArrayList;

public class NamedItems
   extends Options
{
public String label = null               ;
public String description = null         ;
public ArrayList items = null            ;

public NamedItems()
{
}
}
