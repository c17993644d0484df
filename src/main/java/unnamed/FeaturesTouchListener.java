package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Passes touches on the features list to the page around it, so a drag scrolls the page. */
public final class FeaturesTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only moves are consumed; downs and ups still reach the list, so taps on it keep working.
        return motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE;
    }
}
