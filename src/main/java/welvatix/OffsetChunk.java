/*
 * Chunk header that also carries one offset, stored by setOffset and returned by getOffset; it
 * reads 0 until set.
 */
package welvatix;

public class OffsetChunk extends ChunkHeader {
    private long offset;

    public OffsetChunk(int id, int headerSize, long chunkSize) {
        super(id, headerSize, chunkSize);
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getOffset() {
        return offset;
    }
}
