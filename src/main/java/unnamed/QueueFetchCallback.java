/*
 * Handles the outcome of one of two queue fetches on a QueueManager, chosen by mode: 0 for queue
 * items, any other value for item ids. Each branch logs a warning with the status code and message
 * when the code is non-zero. It then clears the manager's matching request field. If the manager's
 * fetchQueue still has entries, it reschedules the manager's fetch runnable on its handler 500 ms
 * later. Success and failure follow the same path after logging, so queued work is scheduled again
 * either way.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.ArrayDeque;

public final class QueueFetchCallback implements PendingResultCallback {
    /**
     * Only 0 selects the items branch; every other value, not just 1, selects the item-ids branch.
     */
    public final int mode;
    public final QueueManager queueManager;

    public QueueFetchCallback(QueueManager queueManager, int mode) {
        this.mode = mode;
        this.queueManager = queueManager;
    }

    @Override
    public final void onResult(QueryResult queryResult) {
        switch (mode) {
            case 0: {
                QueueManager manager = queueManager;
                StatusQueryResult result = (StatusQueryResult) queryResult;
                Status status = result.getStatus();
                int statusCode = status.d;
                // Only a non-zero code produces a warning; a zero code goes straight on.
                if (statusCode != 0) {
                    LogHelper logHelper = (LogHelper) manager.logger;
                    String message = "Error fetching queue items, statusCode=" + statusCode + ", statusMessage=" + status.e;
                    Object[] args = new Object[0];
                    Log.w(logHelper.tag, logHelper.format(message, args));
                }
                // Cleared whatever the status, so a failed items fetch does not leave the field
                // set.
                manager.itemsRequest = null;
                // With nothing left in fetchQueue, nothing is scheduled.
                if (((ArrayDeque) manager.fetchQueue).isEmpty()) {
                    return;
                }
                Handler handler = (MainThreadHandler) manager.handler;
                FetchRunnable runnable = (FetchRunnable) manager.fetchRunnable;
                // Handler.removeCallbacks drops earlier posts of the runnable, so results arriving
                // close together lead to one run, 500 ms after the last.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 500L);
                break;
            }
            default: {
                QueueManager manager = queueManager;
                StatusQueryResult result = (StatusQueryResult) queryResult;
                Status status = result.getStatus();
                int statusCode = status.d;
                if (statusCode != 0) {
                    LogHelper logHelper = (LogHelper) manager.logger;
                    String message = "Error fetching queue item ids, statusCode=" + statusCode + ", statusMessage=" + status.e;
                    Object[] args = new Object[0];
                    Log.w(logHelper.tag, logHelper.format(message, args));
                }
                // The ids branch clears itemIdsRequest and leaves itemsRequest as it is.
                manager.itemIdsRequest = null;
                if (((ArrayDeque) manager.fetchQueue).isEmpty()) {
                    return;
                }
                Handler handler = (MainThreadHandler) manager.handler;
                FetchRunnable runnable = (FetchRunnable) manager.fetchRunnable;
                handler.removeCallbacks(runnable);
                // Same 500 ms rescheduling as the items branch, sharing one runnable, so results
                // of either kind replace each other's pending post.
                handler.postDelayed(runnable, 500L);
                break;
            }
        }
    }
}
