package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The pool that serial executors hand their tasks to, one task of each executor at a time. */
public final class SerialExecutors {
    /**
     * Uses one fewer than the processor count, kept between 2 and 4. For example, 8 cores give 4
     * and 2 cores give 2.
     */
    public static final int poolSize = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
    public static final Executor POOL = Executors.newFixedThreadPool(poolSize);

    private SerialExecutors() {
    }
}
