/*
 * Reads the resource entries of one type from a shared byte buffer. An offsets table maps each
 * entry index to a buffer position. getEntry seeks there, and readEntry decodes the header and
 * resolves the name through stringPool. It then reads either one value or a map of ResEntryMeta
 * items, both through valuePool. The buffer, offsets and both pools come from setters and must be
 * set before getEntry; every read moves the shared buffer position.
 */
package welvatix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

public class TypeReader {
    private String name;
    private ByteBuffer buffer;
    private long[] offsets;
    private StringPool valuePool;
    private StringPool stringPool;
    private short id;
    private Locale locale;

    /**
     * The locale comes from the key pool's language and country, so the chunk's key pool must be
     * non-null.
     */
    public TypeReader(TypeChunk typeChunk) {
        this.id = typeChunk.getTypeId();
        locale = new Locale(typeChunk.getKeyPool().getLanguage(), typeChunk.getKeyPool().getCountry());
    }

    /**
     * Each entry header holds an unsigned short size, unsigned short flags and an int index into
     * stringPool.
     */
    private ResEntry readEntry() {
        long entryStart = buffer.position();
        ResEntry resEntry = new ResEntry();

        resEntry.setSize(BufferUtil.readUnsignedShort(buffer));
        resEntry.setFlags(BufferUtil.readUnsignedShort(buffer));
        long nameIndex = buffer.getInt();
        resEntry.setName(stringPool.getString((int) nameIndex));

        // Flag bit 0x0001 marks a map entry, which carries a parent and a count after the name
        // index.
        if ((resEntry.getFlags() & 0x0001) != 0) { //map
            ComplexResEntry complexResEntry = new ComplexResEntry(resEntry);
            complexResEntry.setParent(BufferUtil.readUnsignedInt(buffer));
            complexResEntry.setCount(BufferUtil.readUnsignedInt(buffer));
            ((Buffer) buffer).position((int) ((entryStart + resEntry.getSize())));
            // Items start at entryStart plus the header size, which skips any header bytes not
            // read above. An entry at 100 with size 16 has its first item at 116.
            ResEntryMeta[] items = new ResEntryMeta[(int) complexResEntry.getCount()];
            for (int i = 0; i < complexResEntry.getCount(); i++) {
                items[i] = readEntryMeta();
            }
            complexResEntry.setValues(items);
            return complexResEntry;
        }

        ((Buffer) buffer).position((int) ((entryStart + resEntry.getSize())));
        resEntry.setValue(ResValueReader.read(buffer, valuePool));
        return resEntry;
    }

    /**
     * Each map item is an unsigned int name index followed by one value read through valuePool.
     */
    private ResEntryMeta readEntryMeta() {
        ResEntryMeta entryMeta = new ResEntryMeta();
        entryMeta.setNameIndex(BufferUtil.readUnsignedInt(buffer));
        entryMeta.setValue(ResValueReader.read(buffer, valuePool));
        if ((entryMeta.getNameIndex() & 0x2000000L) == 0L) {
            entryMeta.getNameIndex();
        }
        return entryMeta;
    }

    /**
     * Returns null for an index past the table or for an absent slot. A negative index is not
     * checked and throws. Offsets are cast to int for positioning.
     */
    public ResEntry getEntry(int entryIndex) {
        if (entryIndex >= offsets.length) {
            return null;
        }
        // 4294967295 is 0xFFFFFFFF, the unsigned 32-bit all-ones value.
        if (offsets[entryIndex] == 4294967295L) {  //NO_ENTRY
            return null;
        }
        ((Buffer) buffer).position((int) offsets[entryIndex]);
        return readEntry();
    }

    public void setStringPool(StringPool stringPool) {
        this.stringPool = stringPool;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void setOffsets(long[] offsets) {
        this.offsets = offsets;
    }

    public short getId() {
        return id;
    }

    public void setValuePool(StringPool valuePool) {
        this.valuePool = valuePool;
    }

    public Locale getLocale() {
        return locale;
    }

    @Override
    public String toString() {
        return "Type{" + "name='" + name + '\'' + ", id=" + id + ", locale=" + locale + '}';
    }
}
