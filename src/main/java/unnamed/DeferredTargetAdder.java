/*
 * Transition listener that, when a transition starts, passes each non-null stored target and its
 * list to the shared TransitionSupport's excludeTargets with a null third argument. It detaches
 * itself when the transition ends, so it acts on one run only.
 */
package unnamed;

import java.util.ArrayList;

public final class DeferredTargetAdder extends TransitionListenerBase {
    public final TransitionSupport transitions;
    public final Object firstTarget;
    public final ArrayList firstTargets;
    public final Object secondTarget;
    public final ArrayList secondTargets;

    public DeferredTargetAdder(TransitionSupport transitions, Object firstTarget, ArrayList firstTargets, Object secondTarget, ArrayList secondTargets) {
        this.transitions = transitions;
        this.firstTarget = firstTarget;
        this.firstTargets = firstTargets;
        this.secondTarget = secondTarget;
        this.secondTargets = secondTargets;
    }

    @Override
    public final void onTransitionStart(TransitionNode transition) {
        TransitionSupport transitions = this.transitions;
        Object firstTarget = this.firstTarget;
        // A null target skips its call, so either pair may be left unset.
        if (firstTarget != null) {
            transitions.excludeTargets(firstTarget, firstTargets, null);
        }
        Object secondTarget = this.secondTarget;
        if (secondTarget != null) {
            transitions.excludeTargets(secondTarget, secondTargets, null);
        }
    }

    @Override
    public final void onTransitionEnd(TransitionNode transition) {
        // Removing itself here stops later runs of the same transition from repeating the calls.
        transition.removeListener(this);
    }
}
