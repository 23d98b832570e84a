/*
 * Mutable holder of one resource entry's size, flags, name and typed value, filled through
 * setters. ComplexResEntry copies the first three of these from an instance.
 */
package welvatix;

public class ResEntry {
    private int size;
    private int flags;
    private String name;
    /**
     * Stays null unless setValue is called.
     */
    private ResValueData value;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResValueData getValue() {
        return value;
    }

    public void setValue(ResValueData value) {
        this.value = value;
    }
}
