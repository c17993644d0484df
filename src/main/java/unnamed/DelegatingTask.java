package unnamed;

/**
 * Future that adopts the delegate's outcome when run. With no delegate, run does nothing.
 */
public final class DelegatingTask extends FutureBase implements Runnable {
    public PendingFuture delegate;

    @Override
    public final String pendingToString() {
        PendingFuture delegate = this.delegate;
        if (delegate != null) {
            return "delegate=[" + delegate + "]";
        }
        return null;
    }

    @Override
    public final void run() {
        PendingFuture delegate = this.delegate;
        if (delegate != null) {
            setFuture(delegate);
        }
    }

    @Override
    public final void afterDone() {
        // Drops the delegate reference once this future is done.
        this.delegate = null;
    }
}
