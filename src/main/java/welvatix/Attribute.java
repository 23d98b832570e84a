/*
 * Mutable name/value pair whose toString renders "name=value", printing "null" for either part
 * that was never set.
 */
package welvatix;

public class Attribute {
    private String name;
    private String value;

    public Attribute() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }

}
