/*
 * Holds one shared thread pool and one serial executor per key, each made on its first request and
 * never removed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the pool holds twice
     * SerialExecutors.poolSize threads and further tasks wait in the queue.
     */
    public static final Executor THREAD_POOL = new ThreadPoolExecutor(SerialExecutors.poolSize * 2, SerialExecutors.poolSize * 2, 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private static final Map<String, Executor> EXECUTORS = new HashMap<>();

    private TaskExecutors() {
    }

    /** The executor for one provider's work: its tasks run one after another. */
    public static synchronized Executor executorFor(String key) {
        Executor executor = EXECUTORS.get(key);
        if (executor == null) {
            executor = new SerialExecutor();
            EXECUTORS.put(key, executor);
        }
        return executor;
    }
}
