/*
 * Clears the end icon's long-click handling on a text input layout, but only for mode 0.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconClearTask extends EndIconDelegate
{
    public final int mode;

    public EndIconClearTask(TextInputHost layout, int mode)
    {
        super(layout);
        this.mode = mode;
    }

    public void q()
    {
        // Modes other than 0 return without touching any listener.
        switch (this.mode)
        {
            case 0:
                break;
            default:
            {
                return;
            }
        }

        // The stored listener is cleared as well as the one on the view.
        this.b.endIconOnLongClickListener = null;
        CheckableImageButton endIcon = this.b.endIconView;
        endIcon.setOnLongClickListener(null);
        Features2.setIconClickable(endIcon, null);
    }
}
