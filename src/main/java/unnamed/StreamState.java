/*
 * Mutable stream state: two growable buffers, a pending count, depth, and closed and finished
 * flags, tied to a parent through ContextHolder.
 */
package unnamed;

public final class StreamState extends ContextHolder {
    public final GrowableBuffer buffer = new GrowableBuffer(ExceptionUtils.DEFAULT_SIZE);
    public final GrowableBuffer scratch = new GrowableBuffer(4);
    public int pendingCount;
    public boolean closed;
    public boolean finished;
    public int depth;
    public StreamState(Parent parent) {
        super(10, parent);
    }
}
