/*
 * Holds a pending scroll request for a RecyclerView. Apply it once per pass with apply. A jump
 * position wins over a smooth scroll and discards it. consecutiveUpdates counts passes in a row
 * that carried a change and resets on a pass with nothing pending.
 */
package unnamed;

import android.util.Log;
import android.view.animation.BaseInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction {
    public boolean changed = false;
    public int jumpToPosition = -1;
    public int dx = 0;
    public int dy;
    public int duration = 0;
    public BaseInterpolator interpolator = null;
    public int consecutiveUpdates;

    public final void apply(RecyclerView recyclerView) {
        int i = this.jumpToPosition;
        // The jump clears both the position and the changed flag, so a smooth scroll set in the
        // same pass is dropped.
        if (i >= 0) {
            this.jumpToPosition = -1;
            recyclerView.S(i);
            this.changed = false;
            return;
        }
        if (this.changed) {
            BaseInterpolator baseInterpolator = this.interpolator;
            // Validation failures return with changed still true, so the same error repeats on
            // every later apply and the counter is never reset.
            if (baseInterpolator != null && this.duration < 1) {
                Errors.reportError("If you provide an interpolator, you must set a positive duration");
                return;
            } else {
                if (this.duration < 1) {
                    Errors.reportError("Scroll duration must be a positive number");
                    return;
                }
                recyclerView.f0.c(this.dx, this.dy, this.duration, baseInterpolator);
                int updates = this.consecutiveUpdates + 1;
                this.consecutiveUpdates = updates;
                // The warning starts on the 11th consecutive changed apply, when updates becomes
                // 11.
                if (updates > 10) {
                    Log.e("RecyclerView", "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary");
                }
                this.changed = false;
                return;
            }
        }
        this.consecutiveUpdates = 0;
    }
}
