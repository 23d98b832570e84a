/*
 * An entry with a parent, an item count and an array of item values, built from a plain ResEntry.
 * The bag-specific fields are filled through setters after construction.
 */
package welvatix;

/** A bag entry: a parent, and its items. */
public class ComplexResEntry extends ResEntry {
    private long parent;
    private long count;
    private ResEntryMeta[] values;

    /**
     * Only size, flags and name are copied from the source entry, not its value. Parent and count
     * start at zero and values at null until their setters run.
     */
    public ComplexResEntry(ResEntry entry) {
        setSize(entry.getSize());
        setFlags(entry.getFlags());
        setName(entry.getName());
    }

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public ResEntryMeta[] getValues() {
        return values;
    }

    public void setValues(ResEntryMeta[] values) {
        this.values = values;
    }
}
