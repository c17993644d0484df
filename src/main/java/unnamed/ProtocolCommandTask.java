/*
 * Each constructor fixes an opcode and keeps only the owner, dropping its other arguments. run
 * reads the owner's holder as a Listener, takes its service's PlayerMessageQueue and dispatches a
 * numbered event with a consumer object. Opcodes 3 and 4 aim at the position of the timeline's
 * current period; the rest aim at the queue's current target.
 */
package unnamed;

// Sends one player event through the listener's message queue; which event is sent depends on
// the constructor that created the task.
public final class ProtocolCommandTask implements Runnable {

    public final CloudStorageAdapter owner;
    public final int opcode;

    public ProtocolCommandTask(CloudStorageAdapter owner, String payload, long tag, long extra) {
        // payload, tag and extra are not stored; only the opcode tells this task apart.
        this.opcode = 0;
        this.owner = owner;
    }

    public ProtocolCommandTask(CloudStorageAdapter owner, int value, long tag) {
        this.opcode = 3;
        this.owner = owner;
    }

    public ProtocolCommandTask(CloudStorageAdapter owner, long value, int tag) {
        this.opcode = 4;
        this.owner = owner;
    }

    /**
     * Opcodes 1, 2 and 5 can only come from this constructor, and any value outside 0 to 5 runs
     * the default branch.
     */
    public ProtocolCommandTask(CloudStorageAdapter owner, Object payload, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }

    /**
     * Opcode 6 has no case of its own, so run sends event 1017 through the default branch.
     */
    public ProtocolCommandTask(CloudStorageAdapter owner, MediaItemInfo item, RequestBase requestBase) {
        this.opcode = 6;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: {
                // The cast throws ClassCastException if the owner's holder is not a Listener;
                // every branch repeats this lookup.
                Listener l = (Listener) owner.holder;
                String tag = BundleUtils.TAG;
                PlayerMessageQueue q = l.service.queue;
                q.dispatch(q.currentTarget(), 1016, new IndexedConsumer(21));
                return;
            }
            case 1: {
                Listener l = (Listener) owner.holder;
                String tag = BundleUtils.TAG;
                PlayerMessageQueue q = l.service.queue;
                q.dispatch(q.currentTarget(), 1030, new TimeoutHandler(28));
                return;
            }
            case 2: {
                Listener l = (Listener) owner.holder;
                String tag = BundleUtils.TAG;
                PlayerMessageQueue q = l.service.queue;
                q.dispatch(q.currentTarget(), 1019, new IndexedConsumer(5));
                return;
            }
            case 3: {
                Listener l = (Listener) owner.holder;
                String tag = BundleUtils.TAG;
                PlayerMessageQueue q = l.service.queue;
                // The target comes from the timeline's position cast to PeriodId rather than from
                // currentTarget, so that position must be a PeriodId when this runs.
                q.dispatch(q.positionOf((PeriodId) q.timeline.position), 1018, new TrackConsumer(1));
                return;
            }
            case 4: {
                Listener l = (Listener) owner.holder;
                String tag = BundleUtils.TAG;
                PlayerMessageQueue q = l.service.queue;
                q.dispatch(q.positionOf((PeriodId) q.timeline.position), 1021, new TrackConsumer(2));
                return;
            }
            case 5: {
                Listener l = (Listener) owner.holder;
                String tag = BundleUtils.TAG;
                PlayerMessageQueue q = l.service.queue;
                q.dispatch(q.currentTarget(), 1015, new TrackConsumer(12));
                return;
            }
            default: {
                Listener l = (Listener) owner.holder;
                String tag = BundleUtils.TAG;
                PlayerMessageQueue q = l.service.queue;
                q.dispatch(q.currentTarget(), 1017, new TrackConsumer(9));
            }
        }
    }
}
