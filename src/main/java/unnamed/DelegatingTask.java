/*
 * A Guava AbstractFuture that, when run, completes with the outcome of its delegate future through
 * setFuture. The delegate must be assigned before run. While pending, pendingToString reports it,
 * and afterDone clears it once this future finishes.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class DelegatingTask extends AbstractFuture<Object> implements Runnable {
    public ListenableFuture delegate;

    @Override
    public final String pendingToString() {
        ListenableFuture delegate = this.delegate;
        if (delegate != null) {
            return "delegate=[" + delegate + "]";
        }
        return null;
    }

    @Override
    public final void run() {
        ListenableFuture delegate = this.delegate;
        // With no delegate set, run leaves this future incomplete.
        if (delegate != null) {
            setFuture(delegate);
        }
    }

    @Override
    public final void afterDone() {
        this.delegate = null;
    }
}
