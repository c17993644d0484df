/*
 * Animator listener whose behaviour depends on callbackType. Type 0 advances the shared
 * IndicatorAnimator's cycle index on each repeat. Type 1 resets that animator when the animation
 * ends and reports to its end callback. Every other combination only calls the adapter's default
 * handler.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int callbackType;
    public final IndicatorAnimator animatorListener;

    public AnimatorCallback(IndicatorAnimator animator, int callbackType) {
        this.callbackType = callbackType;
        this.animatorListener = animator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.callbackType) {
            case 1:
                super.onAnimationEnd(animator);
                // The reset runs before the end callback, so the callback sees the animator
                // already reset. The target is passed on cast to AnimationTarget.
                this.animatorListener.reset();
                EndCallback listener = this.animatorListener.endCallback;
                if (listener != null) {
                    listener.onEnd((AnimationTarget) this.animatorListener.target);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (this.callbackType != 0) {
            super.onAnimationRepeat(animator);
            return;
        }
        super.onAnimationRepeat(animator);
        final int index = this.animatorListener.cycleIndex;
        // Wraps around the step array: with 3 steps, index 2 becomes 0. The steps array must be
        // non-empty, because an int % by zero throws ArithmeticException.
        this.animatorListener.cycleIndex = (index + 1) % this.animatorListener.spec.steps.length;
        this.animatorListener.indexChanged = true;
    }
}
