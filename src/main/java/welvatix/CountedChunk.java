/*
 * Chunk header that takes an index and a count and discards both; only the id and sizes handed to
 * ChunkHeader are kept.
 */
package welvatix;

public class CountedChunk extends ChunkHeader {
    public CountedChunk(int id, int headerSize, long chunkSize) {
        super(id, headerSize, chunkSize);
    }

    @SuppressWarnings("UnusedParameters")
    public void setIndex(int typeIdOffset) {

    }

    @SuppressWarnings("UnusedParameters")
    public void setCount(int i) {
    }
}
