/**
 * Key built from a long position and an int slot. hashCode XORs the position's high and low 32
 * bits and adds the slot, so position 5 with slot 2 gives 7. While BuildInfo.flag is zero, equals
 * needs a matching slot and position; otherwise any PositionKey counts as equal.
 */
public class PositionKey
{
    public PositionKey(long position, int slot)
    {
        this.position = position;
        this.slot = slot;
    }

    public int slot = -1;
    public long position = -1L;

    @Override
    public int hashCode()
    {
        return (int)(position ^ (position >>> 32)) + slot;
    }

    @Override
    public boolean equals(Object obj)
    {
        // with the flag set only the type is compared
        if (BuildInfo.flag != 0) return obj instanceof PositionKey;
        if (obj == null) return false;
        if (obj == this) return true;
        return obj instanceof PositionKey && (slot == ((PositionKey) obj).slot) && ((position < ((PositionKey) obj).position) ? -1 :
                ((position == ((PositionKey) obj).position) ? 0 : 1)) == 0;
    }
}
