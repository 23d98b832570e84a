/*
 * Immutable value made of a type code, a data word and an optional string; toString picks the text
 * format from the type code.
 */
package welvatix;

/** A typed resource value, shown as aapt dumps it. */
public class ResValueData {
    private final short type;
    private final long data;
    private final String string;

    public ResValueData(short type, long data, String string) {
        this.type = type;
        this.data = data;
        this.string = string;
    }

    @Override
    public String toString() {
        switch (type) {
            case 0x01:
                return "@" + Long.toHexString(data);
            case 0x03:
                return string;
            case 0x10:
                // The cast to int makes a data word above 0x7fffffff print as negative, e.g.
                // 0xffffffff prints -1.
                return String.valueOf((int) data);
            case 0x11:
                return "0x" + Long.toHexString(data);
            case 0x12:
                // Any nonzero data word prints true.
                return String.valueOf(data != 0);
            case 0x1c:
            case 0x1d:
            case 0x1e:
            case 0x1f:
                return "#" + Long.toHexString(data);
            default:
                // Unlisted codes print both numbers in decimal, e.g. type 5 with data 42 gives
                // {5:42}.
                return "{" + type + ":" + data + "}";
        }
    }
}
