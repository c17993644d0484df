/*
 * Creates threads through the default factory and names each one with a running counter, so the
 * first thread is named WorkManager-WorkTimer-thread-0.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class WorkTimerThreadFactory implements ThreadFactory {
    /**
     * Starts at 0 and goes up by one for each thread created.
     */
    public int threadCount;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = Executors.defaultThreadFactory().newThread(runnable);
        newThread.setName("WorkManager-WorkTimer-thread-" + this.threadCount);
        this.threadCount++;
        return newThread;
    }
}
