public class SlotRef {
    public int slot = -1;
}
