/*
 * Wraps a response body source so the exchange is completed at most once. It completes with empty
 * trailers when reading reaches the end of input, or with truncated trailers when closed before
 * that.
 */
package unnamed;

public final class EofTrackingSource extends ResponseBodySource {
    public boolean inputExhausted;

    @Override // unnamed.ResponseBodySource, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        if (this.closed) {
            return;
        }
        // Closing before the end of input marks the body as truncated.
        if (!this.inputExhausted) {
            completeBody(StreamExchange.TRUNCATED_TRAILERS);
        }
        this.closed = true;
    }

    @Override // unnamed.ResponseBodySource
    public final long read(ByteBody byteBody, long j) {
        if (j >= 0) {
            if (this.closed) {
                ErrorLog.illegalState("closed");
                return 0L;
            }
            // After the end of input the delegate is not read again, so completeBody runs only on
            // the first -1.
            if (this.inputExhausted) {
                return -1L;
            }
            long jRead = super.read(byteBody, j);
            if (jRead == -1) {
                this.inputExhausted = true;
                completeBody(HeaderList.EMPTY);
                return -1L;
            }
            return jRead;
        }
        ErrorLog.illegalArgument(StringFormat.concat(j, "byteCount < 0: "));
        return 0L;
    }

    public EofTrackingSource(StreamExchange exchange, RequestTarget target) {
        super(exchange, target);
    }
}
