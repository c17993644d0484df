package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer that dims the screen behind an open speed dial. */
public class DialOverlayView extends FrameLayout {
    public DialOverlayView(Context context) {
        super(context);
    }

    /**
     * This constructor lets the view be inflated from XML.
     */
    public DialOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
