/*
 * One listener class serves two animation phases, selected by mode. With mode 0, animation start
 * notifies every registered callback's onTransitionStart. With mode 1, animation end first runs
 * finishTransition and then notifies onTransitionEnd. Any other pairing of mode and event only
 * calls the adapter's default. Callbacks are skipped when the owner's list is null or the owner is
 * marked canceled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    /**
     * 0 handles start events and 1 handles end events; no other value triggers callbacks.
     */
    public final int mode;
    public final TransitionAnimator owner;

    public TransitionAnimatorListener(TransitionAnimator owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                super.onAnimationEnd(animator);
                // Runs before the cancel check, so the transition is finished even when canceled
                // and no end callbacks fire.
                TransitionAnimator.finishTransition(this.owner);
                ArrayList<TransitionCallback> callbacks = this.owner.callbacks;
                if (callbacks != null) {
                    TransitionAnimator transition = this.owner;

                    if (!transition.canceled) {
                        // Iterates the live ArrayList, so a callback that adds or removes
                        // callbacks during this loop causes a ConcurrentModificationException.
                        Iterator iterator = callbacks.iterator();

                        while (iterator.hasNext()) {
                            TransitionCallback callback = (TransitionCallback) iterator.next();
                            callback.onTransitionEnd(transition);
                        }
                    }
                }
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationStart(animator);
                ArrayList<TransitionCallback> callbacks = this.owner.callbacks;
                if (callbacks != null) {
                    TransitionAnimator transition = this.owner;
                    // A canceled transition gets no start callbacks; the start hook is still
                    // called.
                    if (!transition.canceled) {
                        Iterator iterator = callbacks.iterator();

                        while (iterator.hasNext()) {
                            TransitionCallback callback = (TransitionCallback) iterator.next();
                            callback.onTransitionStart(transition);
                        }
                    }
                }
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
