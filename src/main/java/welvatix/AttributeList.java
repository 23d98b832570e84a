/*
 * Holds a fixed XmlAttribute array; toArray returns that same array, not a copy.
 */
package welvatix;

public class AttributeList {
    private final XmlAttribute[] attributes;

    public AttributeList(XmlAttribute... attributes) {
        this.attributes = attributes;
    }

    public XmlAttribute[] toArray() {
        return attributes;
    }
}
