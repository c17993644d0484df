/*
 * Passes a single onNext or onError on to the delegate and then shuts down the executor. Because
 * the shutdown sits in a finally block, it happens even if the delegate throws. Under
 * ThreadPoolExecutor.shutdown, queued tasks still run but new submissions are rejected.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownSubscriber extends LoaderCallback {
    public final LoaderCallback delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownSubscriber(LoaderCallback callback, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = callback;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onError(Throwable throwable) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onError(throwable);
        } finally {
            // Runs after the delegate returns or throws.
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onNext(LoadResult result) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onNext(result);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
