package unnamed;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread, one task after another, at background thread priority. */
public final class BackgroundTask {

    public static final int priority = Process.THREAD_PRIORITY_BACKGROUND;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(() -> {
            // Set inside the new thread, because setThreadPriority applies to the calling thread.
            Process.setThreadPriority(priority);
            runnable.run();
        }, "BackgroundTask");
        // Daemon, so queued work never keeps the process's JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
