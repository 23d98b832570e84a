package welvatix;

/** One resource type of a table, keyed by its type id. */
public class TypeEntry {
    private final short id;

    public TypeEntry(short id) {
        this.id = id;
    }

    public short getId() {
        return id;
    }
}
