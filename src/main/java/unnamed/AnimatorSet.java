/*
 * Collects AnimatorItems and starts them together, pushing the set's duration, interpolator and
 * listener into each item only when start runs. Before start, configuration calls take effect;
 * once started, add and the setters are ignored until cancel clears the started flag.
 * playSequentially chains two items by giving the second view a start delay equal to the first
 * view's animator duration.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorSet {

    /**
     * -1 means no duration was chosen; start only applies values of zero or more.
     */
    public long duration = -1L;
    public Interpolator interpolator;
    public ViewAnimationListener listener;
    /**
     * Handed to each item in place of the stored listener, and built around this set.
     */
    public final DelayedVisibility updateListener = new DelayedVisibility(this);
    public boolean started;
    public final ArrayList<AnimatorItem> animators = new ArrayList<AnimatorItem>();

    public final void add(final AnimatorItem item) {
        if (!started) {
            animators.add(item);
        }
    }

    /**
     * Adds both items even after start, unlike add. The delay is read when this is called, so a
     * duration applied later by start does not change it; if the first view is gone the delay is
     * 0.
     */
    public final void playSequentially(AnimatorItem prevItem, AnimatorItem thisItem) {
        animators.add(prevItem);

        // The second animation waits for the duration of the first one
        View prevView = (View) prevItem.viewRef.get();
        final long delay = prevView != null ? prevView.animate().getDuration() : 0L;
        View thisView = (View) thisItem.viewRef.get();
        if (thisView != null) {
            thisView.animate().setStartDelay(delay);
        }

        animators.add(thisItem);
    }

    public final void useDefaultDuration() {
        if (!started) {
            // 250 ms, applied to every item when start runs.
            duration = 250L;
        }
    }

    public final void setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
    }

    public final void setListener(ViewAnimationListenerAdapter listener) {
        if (!started) {
            this.listener = listener;
        }
    }

    public final void start() {
        if (!started) {
            Iterator iterator = animators.iterator();

            while (iterator.hasNext()) {
                AnimatorItem animator = (AnimatorItem) iterator.next();
                if (duration >= 0) {
                    animator.setDuration(duration);
                }

                if (interpolator != null) {
                    animator.setInterpolator(interpolator);
                }

                if (listener != null) {
                    // Items receive updateListener, not the stored listener; the stored one only
                    // decides whether any listener is attached.
                    animator.setListener(updateListener);
                }

                animator.start();
            }

            started = true;
        }
    }

    public final void cancel() {
        if (started) {
            Iterator iterator = animators.iterator();

            while (iterator.hasNext()) {
                ((AnimatorItem) iterator.next()).cancel();
            }

            // Clearing the flag lets the same items be reconfigured and started again.
            started = false;
        }
    }
}
