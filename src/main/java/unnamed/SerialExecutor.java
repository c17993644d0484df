package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs the tasks given to it one after another, in order, on the shared pool. */
public final class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    @Override
    public synchronized void execute(Runnable task) {
        // scheduleNext runs in finally, so a task that throws still lets the next one start.
        tasks.offer(() -> {
            try {
                task.run();
            } finally {
                scheduleNext();
            }
        });
        // A null active means nothing of this executor is queued on the pool, so this task starts
        // the chain.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            SerialExecutors.POOL.execute(active);
        }
    }
}
