/*
 * Delayed touch action for a TouchForwarder, and kind picks the action. Kind 0 asks the view's
 * parent to stop intercepting touch events. Any other kind clears pending callbacks first. Then,
 * for an enabled view that is not long-clickable, it starts forwarding, sends the view a cancel
 * event and marks the owner as forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class PressRunnable implements Runnable {
    public final int kind;
    public final TouchForwarder owner;

    public PressRunnable(TouchForwarder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ViewParent parent = owner.view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return;
            }
            default:
                owner.clearCallbacks();
                View view = owner.view;
                if (view.isEnabled() && !view.isLongClickable()) {
                    if (owner.startForwarding()) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        // Cancel the view's own touch handling now that events are forwarded
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is ACTION_CANCEL; down time and event time are both now, and
                        // the coordinates are zero.
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        view.onTouchEvent(obtain);
                        // Events from obtain come from a pool and are handed back with recycle
                        // after use.
                        obtain.recycle();
                        owner.forwarding = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
