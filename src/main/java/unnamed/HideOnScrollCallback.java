/*
 * Fab visibility listener that hides the given container when the button hides, and does nothing
 * when the button shows again.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class HideOnScrollCallback extends FabVisibilityListener {

    public final OverlayView container;

    public HideOnScrollCallback(OverlayView container) {
        super(12);
        this.container = container;
    }

    @Override
    public final void onHide(FloatingActionButton floatingActionButton) {
        // Because onShow below is empty, the container stays hidden after the button reappears.
        this.container.setVisibility(4);
    }

    @Override
    public final void onShow(FloatingActionButton floatingActionButton) {}
}
