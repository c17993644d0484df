package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Keeps generic motion (mouse wheel, stick) off the features list, which never scrolls itself. */
public final class FeaturesMotionListener implements View.OnGenericMotionListener {
    @Override
    public boolean onGenericMotion(View view, MotionEvent motionEvent) {
        // Returning true consumes every generic motion event, so wheel and stick input never
        // scroll the list.
        return true;
    }
}
