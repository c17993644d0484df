/*
 * Base source that forwards close, timeout and read to a wrapped non-null source supplied at
 * construction. Subclasses can override close or read to intercept traffic; timeout and toString
 * are final.
 */
package unnamed;

public abstract class ForwardingSource implements Source {
    public final Source delegate;

    public ForwardingSource(Source source) {
        if (source != null) {
            this.delegate = source;
            return;
        }
        // A null source is rejected with a NullPointerException thrown by throw null.
        throw null;
    }

    @Override
    public void close() {
        try {
            this.delegate.close();
        } catch (Throwable throwable) {
            // Any throwable from the delegate's close is rethrown unchanged through sneakyThrow,
            // so checked exceptions escape without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public long read(ByteBody byteBody, long j) {
        // A null target body is rejected with a NullPointerException before the delegate is
        // reached.
        if (byteBody != null) {
            return this.delegate.read(byteBody, j);
        }
        throw null;
    }

    @Override
    public final String toString() {
        // Renders as the subclass's simple name wrapped around the delegate's text, for example
        // Name(delegate).
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
