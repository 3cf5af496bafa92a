/*
 * Holds one entry with public fields, set by callers: a title, path and owner, a resolved flag,
 * six untyped lists and an index.
 */
import java.util.ArrayList;

public class EntryInfo {

    public String title;
    public boolean resolved;
    public String path;
    public String owner;
    /**
     * These are raw ArrayLists that start null, so a caller must create each list before adding to
     * it.
     */
    public ArrayList children;
    public ArrayList attributes;
    public ArrayList links;
    public ArrayList items;
    public ArrayList tags;
    public ArrayList refs;
    
    /**
     * Stays -1 until a caller assigns a position.
     */
    public int index;

    public EntryInfo() {
        this.title = null;
        this.resolved = false;
        this.path = null;
        this.owner = null;
        this.children = null;
        this.attributes = null;
        this.links = null;
        this.items = null;
        this.tags = null;
        this.refs = null;
        this.index = -1;
    }
}
