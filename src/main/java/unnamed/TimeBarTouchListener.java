/*
 * Routes touches on a media player surface. One-pointer events feed a gesture detector and
 * two-pointer events a scale detector. Lifting the last finger, or touching with three or more
 * pointers, updates volume and brightness with 1000 ms and unlocks orientation. Touches inside the
 * computed time bar rectangle are then reported unhandled. All others go to the activity's gesture
 * detector, and an unhandled ACTION_UP triggers performClick.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public final class TimeBarTouchListener implements View.OnTouchListener {
    public final BaseMediaPlayerActivity timeBarOwner;
    public final GestureDetector pointerGestureDetector;
    public final ScaleGestureDetector scaleGestureDetector;

    public TimeBarTouchListener(BaseMediaPlayerActivity timeBarOwner, GestureDetector pointerGestureDetector, ScaleGestureDetector scaleGestureDetector) {
        this.timeBarOwner = timeBarOwner;
        this.pointerGestureDetector = pointerGestureDetector;
        this.scaleGestureDetector = scaleGestureDetector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        event.getPointerCount();
        int count = event.getPointerCount();
        if (count != 1) {
            if (count == 2) {
                this.scaleGestureDetector.onTouchEvent(event);
            }
        } else {
            this.pointerGestureDetector.onTouchEvent(event);
        }

        // ACTION_UP comes only when the last pointer lifts; a secondary pointer lifting reports
        // ACTION_POINTER_UP, so that case relies on the pointer count instead.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getPointerCount() >= 3) {
            this.timeBarOwner.updateVolumeGesture(1000L);
            this.timeBarOwner.updateBrightnessGesture(1000L);
            this.timeBarOwner.setOrientationLocked(false);
        }

        Rect r = new Rect();
        View timeBarView = this.timeBarOwner.timeBar;
        // A null timeBar aborts through throwUninitializedPropertyAccessException, with throw null
        // after it as a fallback exit.
        if (timeBarView == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("timeBar");
            throw null;
        }
        timeBarView.getHitRect(r);

        int[] location = new int[2];
        View timeBarView2 = this.timeBarOwner.timeBar;
        if (timeBarView2 == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("timeBar");
            throw null;
        }
        timeBarView2.getLocationOnScreen(location);

        r.offset(location[0], location[1]);

        // Returning false leaves the event unconsumed by this listener.
        if (r.contains((int) event.getRawX(), (int) event.getRawY())) {
            return false;
        }

        GestureDetector gestureDetector = this.timeBarOwner.gestureDetector;
        if (gestureDetector == null) {
            ActivityOptionsFactory.throwUninitializedPropertyAccessException("gestureDetector");
            throw null;
        }
        boolean handled = gestureDetector.onTouchEvent(event);

        // performClick runs only for an unhandled ACTION_UP, which keeps click handling and
        // accessibility click events working while a touch listener is attached.
        if (!handled && event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return handled;
    }
}
