/*
 * Opening tag with an optional prefix, a name and an attribute list. toString renders only
 * "<prefix:name>" or "<name>" and leaves the attributes out.
 */
package welvatix;

public class StartTag {
	private String prefix;
	private String name;
	/**
	 * Null until setAttributes is called; XmlWriter calls toArray on it, so it must be set before
	 * a tag is written.
	 */
	private AttributeList attributes;

	public AttributeList getAttributes() {
		return attributes;
	}

	public void setAttributes(AttributeList attributes) {
		this.attributes = attributes;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('<');
		if (prefix != null) {
			sb.append(prefix);
			sb.append(":");
		}
		sb.append(name);
		sb.append('>');
		return sb.toString();
	}
}
