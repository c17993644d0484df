/*
 * Runs before a work task starts, to bring its worker into the foreground when needed. If the spec
 * does not require foreground, or PlatformVersion.isRecent() returns true, the future completes
 * with null at once. Otherwise two ForegroundStep objects are scheduled on the main-thread
 * executor, and they share this runnable and one intermediate result.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;

public final class WorkForegroundRunnable implements Runnable {
    public static final String TAG = TaggedLogger.truncateTag("WorkForegroundRunnable");

    public final SettableResult future = new SettableResult();

    public final Context context;
    public final WorkSpec workSpec;
    public final ListenableWorker listenableWorker;
    public final WorkSpecUpdater foregroundInfo;
    public final TaskExecutorHolder taskExecutor;

    public WorkForegroundRunnable(
            Context context,
            WorkSpec workSpec,
            ListenableWorker worker,
            WorkSpecUpdater foregroundUpdater,
            TaskExecutorHolder taskExecutor
    ) {
        this.context = context;
        this.workSpec = workSpec;
        this.listenableWorker = worker;
        this.foregroundInfo = foregroundUpdater;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        if (!workSpec.requiresForeground || PlatformVersion.isRecent()) {
            future.set(null);
            return;
        }
        // Runs the first step on the main thread and the second once it completes
        final SettableResult foreground = new SettableResult();
        // The last ForegroundStep argument, 0 or 1, tells the two steps apart.
        WorkExecutor mainThreadExecutor =
                (WorkExecutor) taskExecutor.mainThreadExecutor;
        mainThreadExecutor.execute(new ForegroundStep(this, foreground, 0));
        foreground.addListener(new ForegroundStep(this, foreground, 1), (WorkExecutor) taskExecutor.mainThreadExecutor);
    }
}
