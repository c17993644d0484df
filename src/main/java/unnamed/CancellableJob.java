/*
 * Declares the operations of a cancellable, startable unit of work: querying its active and
 * cancelled state and its cancellation cause, cancelling, joining, attaching child jobs, and
 * registering completion handlers that return disposable handles.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends CoroutineElement {
    CancellationException getCancellationException();

    boolean isActive();

    ChildSequence getChildren();

    void cancel(CancellationException cause);

    boolean isCancelled();

    DisposableHandle invokeOnCompletion(ListContinuation handler);

    Object join(SuspendFrame frame);

    boolean start();

    DisposableHandle registerCompletionHandler(boolean cancelling, boolean immediately, ListContinuation handler);

    ChildHandle attachChild(Job child);
}
