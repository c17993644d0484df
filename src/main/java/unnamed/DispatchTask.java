/*
 * Packs one of several deferred jobs into a Runnable, choosing the job by kind and casting the
 * generic target, arg and extra fields to the types that job needs. Kinds 0 and 1 look up a load
 * result in a batch and hand it to an access checker. Kind 2 applies a coordinator update only
 * while its generation still matches. Kind 3 adds a list of items to a player's checker and
 * refreshes it. Any other kind checks connectivity and either runs an event at once or queues a
 * deferred call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseBooleanArray;

import java.util.List;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; the fields must hold the types that branch casts to, or run
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final int index;
    public final Object arg;
    public final Object extra;

    public DispatchTask(Object target, int index, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Always sets kind 4, which falls into the default branch of run; index carries the weight
     * later passed to execute or to the retry handler.
     */
    public DispatchTask(ExecutorHolder executor, Event event, int weight, Runnable task) {
        target = executor;
        arg = event;
        index = weight;
        extra = task;
        kind = 4;
    }

    /**
     * Stores the checker, batch and source used by kinds 0 and 1; the caller supplies kind, so any
     * other value makes run cast these objects to other types.
     */
    public DispatchTask(AccessChecker checker, RequestBatch requests, MediaSource source, int index, int kind) {
        this.kind = kind;
        this.target = checker;
        this.arg = requests;
        this.extra = source;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AccessChecker checker = (AccessChecker) target;
                RequestBatch requests = (RequestBatch) arg;
                MediaSource sender = (MediaSource) extra;

                LoadResult result = (LoadResult) AccessChecker.findResult(requests);
                // Without a result there is nothing to deliver, so the task ends without touching
                // the checker.
                if (result == null) {
                    return;
                }

                checker.deliver(sender, result);
                AccessChecker.applyResult(index, result);
                return;

            case 1:
                AccessChecker lookupChecker = (AccessChecker) target;
                LookupBatch lookups = (LookupBatch) arg;
                MediaSource sender2 = (MediaSource) extra;

                LoadResult result2 = (LoadResult) AccessChecker.findResult(lookups);
                if (result2 == null) {
                    return;
                }

                lookupChecker.deliver(sender2, result2);
                AccessChecker.applyResult(index, result2);
                return;

            case 2:
                LoadCoordinator coordinator = (LoadCoordinator) target;
                LoadContext paramSnapshot = (LoadContext) arg;
                ActionHandler actionHolder = (ActionHandler) extra;
                // The snapshot is applied only while index equals the coordinator's current
                // generation; any other value skips the update entirely.
                if (index != coordinator.generation) {
                    return;
                } else {
                    coordinator.applyUpdate(paramSnapshot, actionHolder,
                            coordinator.buildState(false));
                }
                return;

            case 3:
                lifecycleScope scope = (lifecycleScope) target;
                List imageList = (List) arg;
                MediaSource sender4 = (MediaSource) extra;

                AccessChecker uAmpAccessChecker = ((PlayerHost) scope.host).checker;
                // An index of -1 appends the items at the end; any other value inserts them
                // starting at that position.
                if (index == -1) {
                    uAmpAccessChecker.items.addAllItems(imageList);
                } else {
                    uAmpAccessChecker.items.addAllItemsAt(index, imageList);
                }

                new SparseBooleanArray().append(20, true);
                Object defaults = PlaybackDefaults.value;
                uAmpAccessChecker.refresh(sender4);
                return;

            default:
                ExecutorHolder convertExecutor = (ExecutorHolder) target;
                Event event = (Event) arg;
                Runnable executeRunnable = (Runnable) extra;

                TaskQueue executeScheduler = (TaskQueue) convertExecutor.workQueue;
                // A TransportException from this block hands the event to the retry handler with
                // the weight raised by one, so weight 2 is rescheduled as 3.
                try {
                    TaskQueue mainQueue = (TaskQueue) convertExecutor.mainQueue;
                    QueueAction executor = new QueueAction(mainQueue, 1);

                    // The main-queue action is posted before the network check, so it is queued
                    // whether the event runs now or is deferred.
                    executeScheduler.post(executor);
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) convertExecutor.context)
                            .getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    // With no active network, or one that is not connected, the event is posted to
                    // the work queue as a DeferredCall instead of being executed.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        convertExecutor.execute(event, index);
                    } else {
                        executeScheduler
                                .post(new DeferredCall(convertExecutor, event, index, 9));
                    }
                } catch (TransportException unused) {
                    ((SubscriptionContext) convertExecutor.retryHandler)
                            .reschedule(event, index + 1, false);
                } finally {
                    // Runs in finally, so the completion runnable fires after a direct run, a
                    // deferral or a TransportException alike.
                    executeRunnable.run();
                }
        }
    }
}
