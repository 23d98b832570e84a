package welvatix;

import java.nio.ByteBuffer;

/** Reads a Res_value: u16 size, u8 res0, u8 type, u32 data; strings come from the value pool. */
public class ResValueReader {
    public static ResValueData read(ByteBuffer buffer, StringPool pool) {
        ResValue value = new ResValue();
        value.setSize(BufferUtil.readUnsignedShort(buffer));
        value.setRes0((short) (buffer.get() & 0xff));
        value.setDataType((short) (buffer.get() & 0xff));
        long data = BufferUtil.readUnsignedInt(buffer);
        String string = value.getDataType() == 0x03 ? pool.getString((int) data) : null;
        value.setData(new ResValueData(value.getDataType(), data, string));
        return value.getData();
    }
}
