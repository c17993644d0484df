package unnamed;

import android.view.View;

/** Hides the speed dial's overlay once its fade out ends. */
public final class OverlayHideAction implements Runnable {
    public final DialOverlayView overlay;
    public final boolean immediately;

    public OverlayHideAction(DialOverlayView overlay, boolean immediately) {
        this.overlay = overlay;
        this.immediately = immediately;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        overlay.setVisibility(View.GONE);
    }
}
