/*
 * Extends FutureTask so that its completion hook hands the outcome to a target object chosen by
 * variant. Variant 0 delivers to AsyncTaskTarget.i, and any other value delivers to
 * AsyncTaskResult.a. Each target's e flag, once set, stops delivery. Cancellation delivers null,
 * and a failure in the callable is passed to ExceptionHelper.raise along with the underlying
 * cause.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTaskFuture extends FutureTask {

    /**
     * The variant must match the runtime type of target, or the cast in done() throws
     * ClassCastException.
     */
    public final int variant;
    public final Object target;

    public AsyncTaskFuture(Object target, Callable callable, int switcher) {
        super(callable);
        variant = switcher;
        this.target = target;
    }

    /**
     * FutureTask calls done() once the task has finished, whether normally, by exception or by
     * cancellation.
     */
    @Override
    public final void done() {
        switch (variant) {
            case 0:
                AsyncTaskTarget task = (AsyncTaskTarget) target;
                AtomicBoolean cancelled = task.e;

                try {
                    // get() does not block here, because done() only runs after the task has
                    // completed.
                    Object result = get();
                    if (!cancelled.get()) {
                        task.i(result);
                    }
                } catch (InterruptedException e) {
                    Log.w("AsyncTask", e);
                } catch (ExecutionException cause) {
                    ExceptionHelper.raise(
                            "An error occurred while executing doInBackground()", cause.getCause());
                } catch (CancellationException e) {
                    // A cancelled task still notifies the target, with null, unless its flag is
                    // already set.
                    if (!cancelled.get()) {
                        task.i(null);
                    }
                } catch (Throwable cause) {
                    ExceptionHelper.raise(
                            "An error occurred while executing doInBackground()", cause);
                }
                return;
            default:
                AsyncTaskResult callback = (AsyncTaskResult) target;
                AtomicBoolean flag = callback.e;

                try {
                    Object result = get();
                    if (!flag.get()) {
                        callback.a(result);
                    }
                } catch (InterruptedException e) {
                    Log.w("AsyncTask", e);
                } catch (ExecutionException cause) {
                    ExceptionHelper.raise(
                            "An error occurred while executing doInBackground()", cause.getCause());
                } catch (CancellationException e) {
                    if (!flag.get()) {
                        callback.a(null);
                    }
                } catch (Throwable cause) {
                    ExceptionHelper.raise(
                            "An error occurred while executing doInBackground()", cause);
                }
        }
    }
}
