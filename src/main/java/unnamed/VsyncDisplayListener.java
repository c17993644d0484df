/*
 * Base for listeners that follow display changes alongside a Choreographer, keeping the last frame
 * and vsync times in volatile fields so that writes from one thread are seen by others. Subclasses
 * supply start, stop and onDisplayChanged; the added and removed callbacks do nothing.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class VsyncDisplayListener implements DisplayManager.DisplayListener {
    public final DisplayManager displayManager;
    public volatile long lastFrameNanos;
    public volatile long lastVsyncNanos;
    public final Choreographer choreographer;

    public VsyncDisplayListener(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        // Long.MIN_VALUE + 1 marks both timestamps as not yet recorded.
        long unset = -9223372036854775807L;
        this.lastFrameNanos = unset;
        this.lastVsyncNanos = unset;
    }

    public abstract void start();

    public abstract void stop();

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayAdded(int i) {
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayRemoved(int i) {
    }
}
