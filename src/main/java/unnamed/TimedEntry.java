/*
 * Base for an entry tied to a source over a start-to-end time span; unless overridden,
 * resolveSource ignores its context and returns the stored source.
 */
package unnamed;

public abstract class TimedEntry {
    public final SourceRef source;
    public final long startTime;
    public final long endTime;

    public TimedEntry(SourceRef source, long startTime, long endTime) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public SourceRef resolveSource(SourceContext mps) {
        return this.source;
    }
}
