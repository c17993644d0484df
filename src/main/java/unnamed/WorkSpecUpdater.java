/*
 * Holds a background executor, a foreground processor and the object returned by workDatabase.q(),
 * which is fetched once in the constructor. The static block passes the tag WMFgUpdater to
 * TaggedLogger.tagWithPrefix and discards the result.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkSpecUpdater {
    static {
        TaggedLogger.tagWithPrefix("WMFgUpdater");
    }

    public final BackgroundExecutor taskExecutor;
    public final ForegroundProcessor processor;
    public final SpecStore workSpecDao;

    public WorkSpecUpdater(final WorkDatabase workDatabase, final BackgroundExecutor taskExecutor, final ForegroundProcessor processor) {
        this.taskExecutor = taskExecutor;
        this.processor = processor;
        this.workSpecDao = workDatabase.q();
    }
}
