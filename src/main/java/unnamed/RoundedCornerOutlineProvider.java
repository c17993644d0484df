package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Clips a view, such as the player's artwork, to rounded corners of the given dp radius. */
public final class RoundedCornerOutlineProvider extends ViewOutlineProvider {
    public final int radiusDp;

    public RoundedCornerOutlineProvider(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Converts dp to pixels on each call. For example, 8 dp at density 2.0 gives a 16 px
        // radius.
        float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        // The outline covers the whole view, so only the corners are cut.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
