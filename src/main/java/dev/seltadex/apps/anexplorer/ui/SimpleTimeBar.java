package dev.seltadex.apps.anexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.media3.ui.DefaultTimeBar;

/**
 * The player screens' seek bar: media3's time bar, whose height and scrubber size a screen can set
 * after inflation (larger on a TV or a watch).
 */
public class SimpleTimeBar extends DefaultTimeBar {

    public SimpleTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bar's touch height in pixels. */
    public void setTimeBarHeight(int height) {
        // The minimum height takes effect at the next layout, which requestLayout asks for.
        setMinimumHeight(height);
        requestLayout();
    }

    /** The scrubber's size in pixels: the bar is kept tall enough to show it whole. */
    public void setScrubberEnabledSize(int size) {
        // This only grows the minimum height, so a smaller scrubber never shrinks the bar.
        if (getMinimumHeight() < size) {
            setMinimumHeight(size);
        }
        requestLayout();
    }
}
