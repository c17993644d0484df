/*
 * Wraps a data source and checks its reads against an expected total byte count. An IOException is
 * thrown when the stream ends short or delivers more than expected. When closeDelegate is set,
 * each read is capped at the bytes still expected and returns -1 once the count is reached.
 */
package unnamed;

import java.io.IOException;

public final class FixedLengthSource extends ForwardingSource {
    public final long expected;
    public long bytesRead;
    public final boolean closeDelegate;

    public FixedLengthSource(DataSource source, long expected, boolean closeDelegate) {
        super(source);
        this.expected = expected;
        this.closeDelegate = closeDelegate;
    }

    @Override
    public final long read(ByteBody sink, long byteCount) {
        // Once more than the expected count has been read, each further request asks the delegate
        // for zero bytes.
        if (this.bytesRead > this.expected) {
            byteCount = 0;
        } else if (this.closeDelegate) {
            long remaining = this.expected - this.bytesRead;
            if (remaining == 0) {
                return -1;
            }
            // Example: with 100 expected and 90 already read, a request for 50 bytes is cut to 10.
            byteCount = Math.min(byteCount, remaining);
        }

        long bytesRead = this.delegate.read(sink, byteCount);
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
        }

        // Fails when the delegate reaches its end before the expected count, or when the running
        // total has gone past it.
        if ((this.bytesRead < this.expected && bytesRead == -1) || this.bytesRead > this.expected) {
            if (bytesRead > 0 && this.bytesRead > this.expected) {
                long extra = sink.size - (this.bytesRead - this.expected);

                ByteBody buffer = new ByteBody(0);
                buffer.transferFrom(sink);
                sink.moveTo(buffer, extra);
                buffer.clear();
            }

            throw sneakyThrow(new IOException(TemplateUtils.buildMessage(expected,
                    "expected ", " bytes but got "
            ).append(this.bytesRead).toString()));
        } else {
            return bytesRead;
        }
    }

    // Throws a checked exception without declaring it in the signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
