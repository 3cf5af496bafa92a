/**
 * Mutable column and row pair; both start at -1 until assigned.
 */
public class IndexPair
{
    public int column = -1;
    public int row = -1;
}
