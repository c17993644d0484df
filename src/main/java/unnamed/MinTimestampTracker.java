/*
 * Tracks one slot, where a pendingTimestamp of -1 means the slot is free. allocate claims a free
 * slot by recording the source's currentIndex and lowering the source's minIndex to that value; it
 * returns false if the slot is already held. free resets the slot, drops cachedTask and returns
 * the continuations that resumeFrom gives for the old index.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class MinTimestampTracker extends FlowSlot {

    public long pendingTimestamp = -1L;
    public PendingContinuation cachedTask;

    @Override
    public final boolean allocate(ResourcePool delegate) {
        FlowSource connectionPool = (FlowSource) delegate;
        if (this.pendingTimestamp >= 0) {
            return false;
        }

        // With currentIndex 7 and minIndex 9, minIndex becomes 7; with minIndex 5 it stays 5.
        long j = connectionPool.currentIndex;
        if (j < connectionPool.minIndex) {
            connectionPool.minIndex = j;
        }
        this.pendingTimestamp = j;

        return true;
    }

    @Override
    public final Continuation[] free(ResourcePool delegate) {
        FlowSource connectionPool = (FlowSource) delegate;
        long timestamp = this.pendingTimestamp;
        this.pendingTimestamp = -1L;
        this.cachedTask = null;

        return connectionPool.resumeFrom(timestamp);
    }
}
