/*
 * Scheduled task that notifies a tracked entry's listener with a snapshot of the tracker's state.
 * It then marks that entry as no longer pending and gives it the tracker's next sequence number.
 */
package unnamed;

public final class ReadyCallback implements ScheduledTask {

    public final ReadyTracker owner;

    public final int position;

    public ReadyCallback(ReadyTracker owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        TrackedEntry entry = this.owner.entryAt(this.position);
        if(entry == null) {
            // No entry at this position means there is nothing to notify or update.
            return;
        }
        ReadyListener listener = (ReadyListener)entry.listener;
        // The listener is called outside the tracker lock.
        listener.onReady(this.owner.state().snapshot());
        ReadyTracker tracker = this.owner;
        int index = this.position;
        // The entry is looked up again under the lock, because it may have been removed while the
        // listener ran. If it is still present, pending is cleared and the tracker's counter is
        // post-incremented to give it a sequence number.
        synchronized(tracker) {
            TrackedEntry current = tracker.entryAt(index);
            if(current != null) {
                current.pending = false;
                ReadyTracker entryTracker = (ReadyTracker)current.tracker;
                current.sequence = entryTracker.nextSequence++;
            }
        }
    }
}
