/*
 * Entry metadata holding a numeric name index; setValue accepts a value but stores nothing, and
 * toString returns the name field.
 */
package welvatix;

public class ResEntryMeta {
	private long nameIndex;
	private String name;

	public void setNameIndex(long nameIndex) {
		this.nameIndex = nameIndex;
	}

	public long getNameIndex() {
		return nameIndex;
	}

	@Override
	public String toString() {
		return name;
	}

	@SuppressWarnings("UnusedParameters")
	public void setValue(ResValueData data) {
	}
}
