/*
 * Reports every hover event as handled by always returning true, after reading
 * PurchaseActivity.initialIndex into a local.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import dev.seltadex.apps.anexplorer.PurchaseActivity;

public final class HoverListener implements View.OnHoverListener {
    @Override
    public final boolean onHover(View view, MotionEvent motionEvent) {
        int classInit = PurchaseActivity.initialIndex;
        return true;
    }
}
