/*
 * Loadable chunk tagged with a sequence number, where -1 means no sequence; subclasses decide
 * whether a request is valid.
 */
package unnamed;

public abstract class SequencedRequest extends LoadableChunk {
    public final long sequence;

    public SequencedRequest(DataConnection connection, DataChunk chunk, TrackFormat target,
            int bufferSize, Object data, long offset, long timeout, long sequence) {
        super(connection, chunk, 1, target, bufferSize, data, offset, timeout);
        // Null check on target, which runs only after the superclass constructor has already
        // received it.
        target.getClass();
        this.sequence = sequence;
    }

    public abstract boolean isValid();

    public long getNextSequence() {
        // Sequence 7 gives 8; -1 stays -1 instead of becoming 0.
        if (this.sequence == -1) {
            return -1L;
        }
        return this.sequence + 1;
    }
}
