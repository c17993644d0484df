package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final Executor THREAD_POOL = new ThreadPoolExecutor(1, SerialExecutors.poolSize * 2, 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private TaskExecutors() {
    }
}
