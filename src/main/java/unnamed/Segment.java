/*
 * Value holder tying a Source to a fixed start and end, plus a mutable offset that starts at zero.
 */
package unnamed;

public final class Segment {
    public final Source source;
    public long offset;
    public final long start;
    public final long end;

    public Segment(final Source source, final long start, final long end) {
        this.source = source;
        this.start = start;
        this.end = end;
    }
}
