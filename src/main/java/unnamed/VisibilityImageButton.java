/*
 * Image button that records the visibility set by ordinary callers. setVisibilityInternal with
 * fromUser false changes what is shown without changing the value getUserSetVisibility returns.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {

    /**
     * Starts at 0, the value of View.VISIBLE, until a call made with fromUser true sets it.
     */
    public int userSetVisibility;

    public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setVisibilityInternal(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            this.userSetVisibility = visibility;
        }

    }

    public final int getUserSetVisibility() {
        return this.userSetVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        this.setVisibilityInternal(visibility, true);
    }
}
