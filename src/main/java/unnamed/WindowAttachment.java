/*
 * Mutable holder linking an anchor view and its listener to a window's name, token and holder,
 * plus an animator.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class WindowAttachment
{
    public View anchorView;
    public ListenerRef listener;

    public String windowName;
    public WindowId windowToken;
    public WindowHolder windowHolder;

    public Animator animator;
}
