/*
 * Closing tag with an optional namespace prefix; toString renders "</prefix:name>", or "</name>"
 * when the prefix is null.
 */
package welvatix;

public class EndTag {
	private String prefix;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("</");
		if (prefix != null) {
			sb.append(prefix);
			sb.append(":");
		}
		sb.append(name);
		sb.append('>');
		return sb.toString();
	}
}
