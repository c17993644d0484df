/*
 * Sink receiving traced ranges and events, each with its own numeric fields.
 */
package unnamed;

public interface TraceSink {
    void traceRange(String str, long j, long j2, long j3);

    void traceEvent(String str, long j, int i, Object obj, long j2, long j3);
}
