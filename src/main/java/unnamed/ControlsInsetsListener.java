/*
 * Pads the media controls by the side and bottom insets on top of their layout padding, pads the
 * app bar by the top and side insets, and records the insets on the activity.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the media controls by the system bars and the display cutout, on top of the padding the
 * layout gave them, and keeps the insets on the screen.
 */
public final class ControlsInsetsListener implements OnApplyWindowInsetsListener {
    public final BaseMediaActivity activity;
    public final int paddingLeft;
    public final int paddingRight;
    public final int kind;

    public ControlsInsetsListener(BaseMediaActivity activity, int paddingLeft, int paddingRight, int kind) {
        this.activity = activity;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        activity.controlsState = insets;
        View controls = activity.getControlsContainer();
        if (controls != null) {
            // The sides add to the layout's padding, so paddingLeft 16 with an inset of 24 gives
            // 40. The bottom padding is replaced by the inset rather than added to it.
            controls.setPadding(paddingLeft + insets.left, controls.getPaddingTop(), paddingRight + insets.right,
                    insets.bottom);
        }
        View appBar = activity.appBar;
        if (appBar != null) {
            // The app bar's bottom padding is kept, while its other three sides come from the
            // insets alone.
            appBar.setPadding(insets.left, insets.top, insets.right, appBar.getPaddingBottom());
        }
        // The insets are returned unchanged, so they are not consumed here.
        return windowInsets;
    }
}
