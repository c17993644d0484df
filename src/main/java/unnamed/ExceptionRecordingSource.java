/*
 * Delegating read source that stores any exception thrown by a read in failure, then rethrows it
 * unchanged.
 */
package unnamed;

public final class ExceptionRecordingSource extends DelegatingSource {
    public Exception failure;

    public ExceptionRecordingSource(ReadSource source) {
        super(source);
    }

    @Override
    public final long read(ByteBody sink, long byteCount) {
        try {
            return super.read(sink, byteCount);
        } catch (Exception e) {
            this.failure = e;
            throw e;
        }
    }
}
