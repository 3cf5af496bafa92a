public class Key {
    public String name = null;
    public String owner = null;
    public long revision;
    public long stamp;
    public Key(){
    }
    /**
     * Matches on name and revision, or on name alone while the abort flag is set. Another type
     * throws ClassCastException, and a null name throws NullPointerException.
     */
    @Override
    public boolean equals(Object k1){
        boolean t = this.name.equals(((Key) k1).name);
        if (Flags.abortRequested) {
            return t;
        }
        if (t) {
            return (this.revision == ((Key) k1).revision);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode(){
        // Hashes only the name, so equal keys share a hash whichever rule equals uses.
        return java.util.Objects.hashCode(name);
    }
}
