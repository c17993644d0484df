/*
 * Animator listener that keeps a FloatingButtonAnimator's state in step with a show or hide
 * animation. On start it makes the view visible, marks the animation running and records the
 * animator. On end it clears that state, and unless the animation was cancelled it applies the
 * final visibility and calls the optional callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final FloatingButtonAnimator owner;
    public final boolean visible;
    public final DropboxApiHolder callback;
    public boolean cancelled;

    public VisibilityAnimatorListener(FloatingButtonAnimator owner, boolean visible, DropboxApiHolder callback) {
        this.owner = owner;
        this.visible = visible;
        this.callback = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // The Android animator calls onAnimationEnd after a cancel, so this flag tells that call
        // to skip the final visibility.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        FloatingButtonAnimator owner = this.owner;
        // State is cleared even when cancelled, so the owner never points at a finished animator.
        owner.animState = 0;
        owner.currentAnimator = null;
        if (this.cancelled) {
            return;
        }
        VisibilityImageButton visibilityImageButton = owner.view;
        boolean visible = this.visible;
        // The value passed is chosen by the visible flag, and the same flag is passed along.
        visibilityImageButton.setVisibilityInternal(visible ? 8 : 4, visible);
        DropboxApiHolder callback = this.callback;
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        FloatingButtonAnimator owner = this.owner;
        owner.view.setVisibilityInternal(0, this.visible);
        owner.animState = 1;
        owner.currentAnimator = animator;
        // The flag is reset here so that a reused listener doesn't keep a cancel from an earlier
        // run.
        this.cancelled = false;
    }
}
