/*
 * Cancels a batch of work specs inside one WorkDatabase transaction, with the batch chosen by
 * kind. Kind 0 cancels every id from getWorkSpecIds and then schedules again with the manager's
 * configuration, database and schedulers; any other kind cancels the recently completed work specs
 * and does not reschedule.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class WorkPruneTask extends CancelWorkTask {
    public final int kind;
    public final WorkManagerContext workManagerImpl;

    public WorkPruneTask(WorkManagerContext workManager, int i) {
        this.kind = i;
        this.workManagerImpl = workManager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WorkDatabase workDatabase = this.workManagerImpl.workDatabase;
                // All cancels commit together; if one throws, setTransactionSuccessful is never
                // reached and endTransaction in finally rolls back the batch.
                workDatabase.beginTransaction();
                try {
                    // The DAO result must be an ArrayList or this cast throws ClassCastException.
                    ArrayList workSpecIdsInternal = (ArrayList) workDatabase.workSpecDao().getWorkSpecIds();
                    int length = workSpecIdsInternal.size();
                    int i = 0;
                    while (i < length) {
                        Object obj = workSpecIdsInternal.get(i);
                        i++;
                        CancelWorkTask.cancel(this.workManagerImpl, (String) obj);
                    }
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                // Scheduling runs only after the transaction has ended, so the schedulers see the
                // committed cancellations.
                WorkScheduling.schedule(this.workManagerImpl.configuration, this.workManagerImpl.workDatabase, this.workManagerImpl.schedulers);
                return;
            default:
                WorkDatabase workDatabase2 = this.workManagerImpl.workDatabase;
                workDatabase2.beginTransaction();
                try {
                    // Only recently completed specs are cancelled here, under the same
                    // all-or-nothing transaction as kind 0.
                    ArrayList recentlyCompletedWorkSpecIds = (ArrayList) workDatabase2.workSpecDao().getRecentlyCompletedWorkSpecIds();
                    int length2 = recentlyCompletedWorkSpecIds.size();
                    int i2 = 0;
                    while (i2 < length2) {
                        Object obj2 = recentlyCompletedWorkSpecIds.get(i2);
                        i2++;
                        CancelWorkTask.cancel(this.workManagerImpl, (String) obj2);
                    }
                    workDatabase2.setTransactionSuccessful();
                } finally {
                    workDatabase2.endTransaction();
                }
                return;
        }
    }
}
