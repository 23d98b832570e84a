/*
 * Holds a chunk's type, header size and chunk size, all fixed at construction.
 */
package welvatix;

public class ChunkHeader {
    private final int type;
    private final int headerSize;
    private final long chunkSize;

    public ChunkHeader(int type, int headerSize, long chunkSize) {
        this.type = type;
        this.headerSize = headerSize;
        this.chunkSize = chunkSize;
    }
}
