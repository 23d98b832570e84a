package welvatix;

/** An attribute of a start tag; its prefix is the namespace uri, as binary XML stores it. */
public class XmlAttribute {
    private final String prefix;
    private final String name;
    private final String value;

    public XmlAttribute(String prefix, String name, String value) {
        this.prefix = prefix;
        this.name = name;
        this.value = value;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
