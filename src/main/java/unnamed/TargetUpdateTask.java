/*
 * Runnable that applies one update, chosen by action, to a TaskTarget2's pending and current
 * fields; the constructor throws NullPointerException for a null target.
 */
package unnamed;

import java.util.Objects;

public final class TargetUpdateTask implements Runnable {
    public final int action;
    public final TaskTarget2 target;

    public TargetUpdateTask(TaskTarget2 target, int action) {
        this.action = action;
        // Any action value is accepted here; only run singles out 0.
        switch (action) {
            case 1:
                {
                    Objects.requireNonNull(target);
                    this.target = target;
                    return;
                }
            default:
                {
                    Objects.requireNonNull(target);
                    this.target = target;
                    return;
                }
        }
    }

    @Override
    public final void run() {
        TaskTarget2 taskTarget2 = this.target;
        // Action 0 promotes the pending value, any other action clears it.
        switch (this.action) {
            case 0:
                // pending is left in place after promotion; only a non-zero action clears it.
                taskTarget2.current = taskTarget2.pending;
                return;
            default:
                taskTarget2.pending = null;
                return;
        }
    }
}
