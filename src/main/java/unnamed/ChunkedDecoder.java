/*
 * Sequenced request that also carries a lower and an upper bound, plus an int table that is
 * assigned after construction and read by index.
 */
package unnamed;

public abstract class ChunkedDecoder extends SequencedRequest {
    public DropboxApiHolder owner;
    public int[] table;
    public final long lowerBound;
    public final long upperBound;

    public ChunkedDecoder(DataReader reader, DataChunk chunk, Format format, int type, Object data, long startTime, long endTime, long lowerBound, long upperBound, long index) {
        super(reader, chunk, format, type, data, startTime, endTime, index);
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }


    /**
     * table must be set before this is called. An index outside the table throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int tableEntry(int index) {
        final var table = this.table;
        return table[index];
    }
}
