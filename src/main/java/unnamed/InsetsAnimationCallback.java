/*
 * Adapts platform WindowInsetsAnimation callbacks to an InsetsAnimationListener. Each platform
 * animation maps to a single InsetsAnimationState in animationStates; stateFor creates it on first
 * use and onEnd removes it. onProgress updates the fraction of every running animation and hands
 * the listener a read-only list of their states. onStart converts the bounds the listener returns
 * back into platform bounds.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    /**
     * Read-only view over mutableAnimations, so the listener always sees the list as most recently
     * refilled by onProgress.
     */
    public List activeAnimations;
    public ArrayList mutableAnimations;

    public final InsetsAnimationListener dispatcher;

    public final HashMap animationStates = new HashMap<>();

    public InsetsAnimationCallback(InsetsAnimationListener dispatcher) {
        super(dispatcher.dispatchMode);
        this.dispatcher = dispatcher;
    }

    /**
     * Returns the cached state for this animation, or creates one that wraps it in a
     * PlatformAnimation and caches it.
     */
    public final InsetsAnimationState stateFor(WindowInsetsAnimation animation) {
        InsetsAnimationState state = (InsetsAnimationState) this.animationStates.get(animation);
        if (state == null) {
            state = new InsetsAnimationState(0, null, 0L);
            state.impl = new PlatformAnimation(animation);
            this.animationStates.put(animation, state);
        }
        return state;
    }

    @Override
    public final void onEnd(WindowInsetsAnimation animation) {
        InsetsAnimationState state = stateFor(animation);
        this.dispatcher.onEnd(state);
        // Removed only after the listener's onEnd, so the listener still receives the same state
        // object it saw earlier.
        this.animationStates.remove(animation);
    }

    @Override
    public final void onPrepare(WindowInsetsAnimation animation) {
        InsetsAnimationState state = stateFor(animation);
        this.dispatcher.onPrepare(state);
    }

    @Override
    public final WindowInsets onProgress(WindowInsets windowInsets, List runningAnimations) {
        // The list is allocated on the first call and reused afterwards, cleared each time; the
        // view built once stays valid over it.
        ArrayList arrayList = this.mutableAnimations;
        if (arrayList == null) {
            ArrayList mutableAnimations = new ArrayList(runningAnimations.size());
            this.mutableAnimations = mutableAnimations;
            this.activeAnimations = Collections.unmodifiableList(mutableAnimations);
        } else {
            arrayList.clear();
        }
        // Walks from the last element to the first, so states are added in reverse order: running
        // animations [a, b, c] give states for c, b, a.
        int i = runningAnimations.size() - 1;
        while (i >= 0) {
            WindowInsetsAnimation animation = (WindowInsetsAnimation) runningAnimations.get(i);
            InsetsAnimationState state = stateFor(animation);
            float fraction = animation.getFraction();
            state.impl.setFraction(fraction);
            this.mutableAnimations.add(state);
            i--;
        }
        return this.dispatcher.onProgress(ia9.g(null, windowInsets), this.activeAnimations).f();
    }

    @Override
    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        InsetsAnimationState state = stateFor(animation);
        BoundsHolder wrapper = new BoundsHolder(bounds);
        BoundsHolder result = this.dispatcher.onStart(state, wrapper);
        result.getClass();
        WindowInsetsHelper.doNothing();
        // The listener's lower and upper bounds are converted back to platform Insets to build the
        // returned Bounds.
        WindowInsetsAnimation.Bounds createBounds = WindowInsetsHelper.createBounds(((InsetsValues) result.lowerBound).toPlatformInsets(), ((InsetsValues) result.upperBound).toPlatformInsets());
        return createBounds;
    }

}
