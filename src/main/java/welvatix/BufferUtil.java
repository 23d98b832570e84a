/*
 * Reads unsigned values from a ByteBuffer in its byte order: a short of -1 becomes 65535, and an
 * int of -1 becomes 4294967295.
 */
package welvatix;

import java.nio.ByteBuffer;

public class BufferUtil {
    public static int readUnsignedShort(ByteBuffer buffer) {
        return buffer.getShort() & 0xffff;
    }

    public static long readUnsignedInt(ByteBuffer buffer) {
        return buffer.getInt() & 0xffffffffL;
    }
}
