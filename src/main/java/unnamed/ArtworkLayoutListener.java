/*
 * Invalidates a view's outline from its layout-change callback.
 */
package unnamed;

import android.view.View;

/** Redraws the artwork's rounded outline whenever its size changes. */
public final class ArtworkLayoutListener implements View.OnLayoutChangeListener {

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares sizes only: left 0, right 100 moving to 10, 110 keeps width 100, so nothing is
        // invalidated.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            view.invalidateOutline();
        }
    }
}
