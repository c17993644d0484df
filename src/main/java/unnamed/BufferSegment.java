/*
 * A byte block that is one node of a doubly linked chain, with readable bytes between pos and
 * limit of data. The no-argument constructor gives an owning segment over a fresh 8192-byte array
 * that writeTo may write into. sharedCopy returns a non-owning segment over the same array and
 * increments a reference count. writeTo checks that count before it moves bytes inside a sink.
 */
package unnamed;

public final class BufferSegment {
    public int limit;
    public int pos;
    public RefCounter shared;
    public final byte[] data;
    public BufferSegment next;
    public BufferSegment prev;
    public boolean owner;

    public BufferSegment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = null;
    }

    public BufferSegment(byte[] data, int pos, int limit, RefCounter shared) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = false;
    }

    public final int tailroomSize() {
        return data.length - limit;
    }


    public final int size() {
        return limit - pos;
    }

    public final byte getByte(int i) {
        return data[pos + i];
    }

    /**
     * Unlinks this segment by joining its neighbours to each other, and returns its former
     * successor, which may be null.
     */
    public final BufferSegment pop() {
        BufferSegment result = next;
        BufferSegment prev = this.prev;
        if (prev != null) {
            prev.next = next;
        }
        if (next != null) {
            next.prev = prev;
        }
        next = null;
        this.prev = null;
        return result;
    }


    /**
     * Links the given segment directly after this one.
     */
    public final void push(BufferSegment segment) {
        if (segment == null) {
            throw new NullPointerException();
        }
        segment.prev = this;
        segment.next = next;
        if (next != null) {
            next.prev = segment;
        }
        next = segment;
    }

    public final BufferSegment sharedCopy() {
        RefCounter r = shared;
        // The counter is created on the first shared copy and kept, so that later copies increment
        // the same counter.
        if (r == null) {
            BufferSegment pool = BufferConstants.pool;
            r = new RefCounter();
            shared = r;
        }
        int pos = this.pos;
        int limit = this.limit;
        RefCounter.refCountUpdater.incrementAndGet(r);

        return new BufferSegment(data, pos, limit, r);
    }

    public final void writeTo(BufferSegment sink, int byteCount) {
        if (sink == null) {
            throw new NullPointerException("sink == null");
        }

        if (!sink.owner) {
            Checks.fail("only owner can write");
            return;
        }

        // With too little tailroom, compaction is allowed only when no shared copy holds a count
        // and the unread plus new bytes fit in 8192. For example, pos 3000, limit 8000 and
        // byteCount 500 make 5500 bytes, so limit ends at 5500.
        if (sink.limit + byteCount > 8192) {
            if (sink.shared != null && sink.shared.count > 0) {
                Failures.throwIllegalArgument();
                return;
            }

            if (sink.limit + byteCount - sink.pos > 8192) {
                Failures.throwIllegalArgument();
                return;
            }

            // move the unread bytes to the front of the sink
            ArrayCopier.copyIntoDefault(sink.data, 0, sink.pos, sink.data, sink.limit, 2);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        // Appends byteCount bytes, taken from this segment's read position, at the sink's limit,
        // then advances both.
        ArrayCopier.copyInto(sink.limit, this.pos, this.pos + byteCount, this.data, sink.data);
        sink.limit += byteCount;
        this.pos += byteCount;
    }
}
