/*
 * Waits for a set of inputs and then runs one pending task: values delivered per input are
 * ignored, and once all inputs complete the task is handed to its own executor. A rejected
 * submission fails the task's future instead of throwing.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class ExecutorTask extends AggregatingFuture {

    public CallableFutureTask pendingTask;

    @Override
    public final void cancelPending() {
        RunnableTask localExecutionTask = pendingTask;
        if (localExecutionTask != null) {
            // Interrupts the pending task if one is still held.
            localExecutionTask.interrupt();
        }
    }

    @Override
    public final void setValueAt(int index, Object value) {
    }

    @Override
    public final void onAllCompleted() {
        CallableFutureTask task = pendingTask;
        if (task != null) {
            try {
                task.executor.execute(task);
            } catch (RejectedExecutionException rejected) {
                task.future.setException(rejected);
            }

        }
    }

    @Override
    public final void reset(int reason) {
        if (reason == 0) {
            throw null;
        } else {
            // Nonzero reasons drop the inputs; only reason 1 also drops the pending task, so other
            // reasons leave it available to onAllCompleted.
            inputs = null;
            if (reason == 1) {
                pendingTask = null;
            }
        }
    }

    public ExecutorTask(AbstractCollectionBase wrappedList, boolean publishOnEdt, boolean clearOnRemove) {
        super(wrappedList, publishOnEdt, clearOnRemove);
    }

}
