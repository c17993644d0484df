/*
 * Presents the platform's android.net.http QuicException as a Cronet QuicException. The error code
 * and retryability come from the wrapped exception. The connection close source and the detailed
 * QUIC code are always 0, and the internal code is always -1.
 */
package unnamed;

public final class WrappedQuicException extends org.chromium.net.QuicException {
    public final NetworkExceptionAdapter adapter;

    public WrappedQuicException(android.net.http.QuicException quicException) {
        super(quicException.getMessage(), quicException);
        this.adapter = new NetworkExceptionAdapter(quicException, true);
    }

    @Override
    public final int getConnectionCloseSource() {
        return 0;
    }

    @Override
    public final int getCronetInternalErrorCode() {
        // This call only fails with NullPointerException if adapter is null; the result does not
        // depend on the adapter.
        this.adapter.getClass();
        return -1;
    }

    @Override
    public final int getErrorCode() {
        return this.adapter.exception.getErrorCode();
    }

    @Override
    public final int getQuicDetailedErrorCode() {
        return 0;
    }

    @Override
    public final boolean immediatelyRetryable() {
        return this.adapter.exception.isImmediatelyRetryable();
    }
}
