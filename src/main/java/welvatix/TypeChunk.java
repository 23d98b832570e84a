/*
 * Header of a type chunk, holding its type id, key pool, entry count and entries start offset.
 * setReserved and setFlags take values and drop them. TypeReader's constructor reads the type id
 * and the key pool's language and country from this chunk.
 */
package welvatix;

public class TypeChunk extends ChunkHeader {

    private short typeId;
    /**
     * Must be set before a TypeReader is built from this chunk, since its constructor dereferences
     * the pool.
     */
    private KeyPool keyPool;
    private long entryCount;
    private long entriesStart;

    public TypeChunk(int id, int headerSize, long chunkSize) {
        super(id, headerSize, chunkSize);
    }

    public void setKeyPool(KeyPool keyPool) {
        this.keyPool = keyPool;
    }

    @SuppressWarnings("UnusedParameters")
    public void setReserved(int reserved) {
    }

    @SuppressWarnings("UnusedParameters")
    public void setFlags(short flags) {
    }

    public void setTypeId(short typeId) {
        this.typeId = typeId;
    }

    public void setEntriesStart(long entriesStart) {
        this.entriesStart = entriesStart;
    }

    public void setEntryCount(long entryCount) {
        this.entryCount = entryCount;
    }

    public KeyPool getKeyPool() {
        return keyPool;
    }

    public long getEntriesStart() {
        return entriesStart;
    }

    public long getEntryCount() {
        return entryCount;
    }

    public short getTypeId() {
        return typeId;
    }
}
