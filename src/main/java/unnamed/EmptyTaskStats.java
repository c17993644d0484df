/*
 * Implements TaskStats with no data: every getter returns null rather than empty lists or zero, so
 * callers must check for null.
 */
package unnamed;

import java.util.List;

public final class EmptyTaskStats implements TaskStats {
    @Override // unnamed.TaskStats
    public final List getCompletedTasks() {
        return null;
    }

    @Override // unnamed.TaskStats
    public final Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override // unnamed.TaskStats
    public final List getPendingTasks() {
        return null;
    }

    @Override // unnamed.TaskStats
    public final Long getTotalTimeInUiThreadMillis() {
        return null;
    }
}
