/*
 * Adapts task listeners so that their notifications are dispatched on a supplied Executor. The
 * kind field, fixed by the constructor used, selects the branch in accept: 0 for cancel listeners,
 * 1 for completion listeners, 2 for failure listeners and 3 for continuations. For kind 3 the
 * success, failure and cancellation callbacks also forward to a wrapped Task.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCallback implements Sink, SuccessListener, FailureListener, CanceledListener {
    public final int kind;
    public final Object lock;
    public final Executor executor;
    public final Object listener;

    public ExecutorCallback(Executor action, CanceledListener callback) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = action;
        this.listener = callback;
    }

    public ExecutorCallback(Executor action, CompleteListener callback) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = action;
        this.listener = callback;
    }

    public ExecutorCallback(Executor action, FailureListener callback) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = action;
        this.listener = callback;
    }

    /**
     * Kind 3 uses the continuation as the lock and stores the Task as the listener. onSuccess,
     * onFailure and onCanceled cast listener to Task, so they only work for this kind.
     */
    public ExecutorCallback(Executor action, TaskContinuation status, Task callback) {
        this.kind = 3;
        this.executor = action;
        this.lock = status;
        this.listener = callback; }

    @Override
    public final void onFailure(Exception error) {
        ((Task) this.listener).setException(error);
    }

    @Override
    public final void accept(Task task) {
        switch (this.kind) {
            case 0:
                // Cancel listeners fire only for canceled tasks; every other outcome is ignored.
                if (task.canceled) {
                    synchronized (this.lock) {}
                    this.executor.execute(new CompletionRunnable(10, this)); }
                return;
            case 1:
                // Completion listeners are dispatched for every outcome.
                synchronized (this.lock) {}
                Executor executor1 = this.executor;
                NotifyRunnable runnable0 = new NotifyRunnable(7, this, task, false);
                executor1.execute(runnable0);
                return;
            case 2:
                // Successful and canceled tasks are skipped, so only a failed task reaches the
                // executor.
                if ((task.isSuccessful()) || (task.canceled)) {
                    return;
                }
                synchronized (this.lock) {}
                Executor executor0 = this.executor;
                NotifyRunnable runnable = new NotifyRunnable(9, this, task, false);
                executor0.execute(runnable);
                return;
            default:
                // Continuations are dispatched for every outcome without taking the lock.
                NotifyRunnable runnable1 = new NotifyRunnable(23, this, task, false);
                this.executor.execute(runnable1);
                return; } }

    @Override
    public final void onCanceled() {
        ((Task) this.listener).cancel();
    }

    @Override
    public final void onSuccess(Object result) {
        ((Task) this.listener).setResult(result);
    }
}
