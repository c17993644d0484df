/*
 * A BaseStyledView subclass that only forwards its four constructor arguments and adds public
 * radius, stroke, padding, elevation and animation fields.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class StyledView extends BaseStyledView {
    public int radius;
    public int strokeWidth;
    public int padding;
    public int elevation;
    public boolean isAnimated;

    public StyledView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
