/*
 * Exposes one process-wide raw HashMap, created with initial capacity 8, as a public static field.
 */
import java.util.HashMap;

public class ObjectRegistry {
  public static HashMap registry = new HashMap(8);
}
