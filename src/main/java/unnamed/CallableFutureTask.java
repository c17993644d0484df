/*
 * Runs a Callable as a task and completes a TaskFuture with the outcome. runTask invokes the
 * callable, a result goes through set, and a failure goes through setException. Both clear the
 * future's pendingTask before settling it. The constructor assigns the same object to future and
 * outputFuture, so completion, failure and isDone all act on one future.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CallableFutureTask extends RunnableTask {
    public final TaskFuture outputFuture;
    public final TaskFuture future;
    public final Executor executor = InlineExecutor.INSTANCE;
    public final Callable task;

    public CallableFutureTask(TaskFuture outputFuture, Callable callable) {
        this.outputFuture = outputFuture;
        this.future = outputFuture;
        this.task = callable;
    }

    @Override
    public final void setException(Throwable th) {
        // Cleared first, so the future no longer refers to this task once it settles.
        this.future.pendingTask = null;
        // An ExecutionException is unwrapped so the future fails with its cause. A
        // CancellationException cancels without interrupting, and any other throwable fails the
        // future as is.
        if (th instanceof ExecutionException) {
            this.future.fail(((ExecutionException) th).getCause());
        } else if (th instanceof CancellationException) {
            this.future.cancel(false);
        } else {
            this.future.fail(th);
        }
    }

    @Override
    public final void set(Object obj) {
        this.future.pendingTask = null;
        this.outputFuture.complete(obj);
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final Object runTask() {
        try {
            return this.task.call();
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unwrapped. The RuntimeException return type
            // lets this be written as a throw statement.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final String toPendingString() {
        return this.task.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
