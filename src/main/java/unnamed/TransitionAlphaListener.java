/*
 * Keeps a view's transition alpha consistent while an animation runs. At start it moves a view
 * with overlapping rendering onto a hardware layer, and at end it removes that layer again. When
 * the animation is cancelled or ends running forward, alpha is reset to 1. Pausing a transition
 * stores the view's current alpha in a view tag, and resuming clears the tag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import dev.seltadex.apps.anexplorer.R;

public final class TransitionAlphaListener extends AnimatorListenerAdapter implements TransitionEventListener {
    public final View view;
    /**
     * Set only when this listener turned the layer on, so the end handler never removes a layer
     * the view already had.
     */
    public boolean hardwareLayerSet = false;

    public TransitionAlphaListener(View view) {
        this.view = view;
    }

    @Override
    public final void onTransitionStart(SceneTransition transition) {
    }

    @Override
    public final void onTransitionPause() {
        Float valueOf = 0.0f;
        // Visibility 0 is VISIBLE; a view in any other state records an alpha of 0.
        if (this.view.getVisibility() == 0) {
            valueOf = Float.valueOf(ViewUtilsCompat.impl.getTransitionAlpha(this.view));
        }
        this.view.setTag(R.id.transition_pause_alpha, valueOf);
    }

    @Override
    public final void onTransitionEnd(SceneTransition transition) {
    }

    @Override
    public final void onTransitionCancel(SceneTransition transition) {
    }

    @Override
    public final void onTransitionResume() {
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onTransitionComplete(SceneTransition transition) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ViewUtilsCompat.impl.setTransitionAlpha(this.view, 1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        if (this.hardwareLayerSet) {
            this.view.setLayerType(0, null);
        }
        // After a reverse run the alpha is left as that run set it; a forward end restores full
        // opacity.
        if (!z) {
            TransitionAlphaAccessor accessor = ViewUtilsCompat.impl;
            accessor.setTransitionAlpha(this.view, 1.0f);
            accessor.getClass();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Layer type 0 is none and 2 is hardware. Views without overlapping rendering, or that
        // already have a layer, are left alone.
        if (this.view.hasOverlappingRendering() && this.view.getLayerType() == 0) {
            this.hardwareLayerSet = true;
            this.view.setLayerType(2, null);
        }
    }
}
