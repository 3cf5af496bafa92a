public class Slot {
    public int index = 0;
    public String label = null;
    public int size = 0;
    public Slot(){
    }
}
