/*
 * Adapts ListenerRef transitions and TransitionSet groups to the untyped FragmentTransitionBase
 * operations. Methods cast their Object arguments to ListenerRef or TransitionSet, so callers must
 * pass objects that canHandle accepts. Target methods recurse through sets to add, replace or
 * exclude views on the leaf transitions. Merge methods build new TransitionSet trees from up to
 * three inputs.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransitionImpl extends FragmentTransitionBase {
    public FragmentTransitionImpl() {
    }

    public final boolean canHandle(Object obj) {
        // Only ListenerRef objects qualify. Other values passed to the casting methods below throw
        // ClassCastException.
        return obj instanceof ListenerRef;
    }

    public final Object cloneTransition(Object obj) {
        // A null input returns null instead of failing.
        if (obj != null) {
            return ((ListenerRef) obj).clone();
        }
        return null;
    }

    /**
     * Wraps a single transition in a new set, so the methods that require a TransitionSet
     * (setTargetView, setTargetViews) can act on it. Null stays null.
     */
    public final Object wrapTransition(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((ListenerRef) obj);
        return transitionSet;
    }

    /**
     * A null view leaves the transition unchanged.
     */
    public final void setEpicenterToView(View view, Object obj) {
        if (view != null) {
            ListenerRef transition = (ListenerRef) obj;
            Rect rect = new Rect();
            FragmentTransitionBase.getBoundsOnScreen(view, rect);
            transition.setEpicenterCallback(new EpicenterCallback());
        }
    }

    public final void setEpicenterRect(Object obj, Rect rect) {
        ((ListenerRef) obj).setEpicenterCallback(new EpicenterCallback());
    }

    /**
     * Recurses into sets. A leaf receives the views only if it has neither target ids nor targets,
     * so transitions already scoped to specific views are left alone.
     */
    public final void addTargets(Object obj, ArrayList arrayList) {
        int i = 0;
        ListenerRef transition = (ListenerRef) obj;
        if (transition != null) {
            if (transition instanceof TransitionSet) {
                TransitionSet transitionSet = (TransitionSet) transition;
                int size = transitionSet.transitions.size();
                while (i < size) {
                    ArrayList arrayList2 = arrayList;
                    // size is captured before the loop. If the set's list shrinks meanwhile,
                    // out-of-range indices yield null, which the recursive call ignores.
                    addTargets(i >= 0 && i < transitionSet.transitions.size() ? (ListenerRef) transitionSet.transitions.get(i) : null, arrayList2);
                    i++;
                }
            } else {
                ListenerRef transition2 = transition;
                if (FragmentTransitionBase.isNullOrEmpty(transition2.targetIds) && FragmentTransitionBase.isNullOrEmpty(transition2.targets)) {
                    int size3 = arrayList.size();
                    while (i < size3) {
                        transition2.addTarget((View) arrayList.get(i));
                        i++;
                    }
                }
            }
        }
    }

    public final void addTarget(View view, Object obj) {
        ((ListenerRef) obj).addTarget(view);
    }

    /**
     * When the first two are both present, they go into one set with playTogether false. When a
     * third is present, the result and the third are wrapped in an outer set. For example, (a, b,
     * null) gives set{a, b}, (a, null, c) gives set{a, c}, and (null, null, null) gives null.
     */
    public final Object mergeTransitionsTogether(Object obj, Object obj2, Object obj3) {
        ListenerRef transition = (ListenerRef) obj;
        ListenerRef transition2 = (ListenerRef) obj2;
        ListenerRef transition3 = (ListenerRef) obj3;
        if (transition != null && transition2 != null) {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(transition);
            transitionSet.addTransition(transition2);
            transitionSet.playTogether = false;
            transition = transitionSet;
        } else if (transition == null) {
            // If only one of the first two is present, it is used unwrapped.
            transition = transition2 != null ? transition2 : null;
        }
        if (transition3 != null) {
            TransitionSet transitionSet2 = new TransitionSet();
            if (transition != null) {
                transitionSet2.addTransition(transition);
            }
            transitionSet2.addTransition(transition3);
            transition = transitionSet2;
        }
        return transition;
    }

    /**
     * The first argument may be null and is then left out. The second is always added.
     */
    public final Object mergeTransitionsInSequence(Object obj, Object obj2) {
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((ListenerRef) obj);
        }
        transitionSet.addTransition((ListenerRef) obj2);
        return transitionSet;
    }

    public final void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        TransitionManagerCompat.beginDelayedTransition(viewGroup, (ListenerRef) obj);
    }

    /**
     * Connects the runnable twice: through an adapter on the cancellation signal that holds the
     * transition, and through a CancelListener on the transition itself.
     */
    public final void setCancellationListener(Object obj, CancelSignal cancellationSignal, CancelCallback runnable) {
        ListenerRef transition = (ListenerRef) obj;
        cancellationSignal.setOnCancelListener(new CallbackAdapter(15, transition, runnable));
        transition.addListener(new CancelListener(runnable));
    }

    public final void addTargetListener(Object obj, View view, ArrayList arrayList) {
        ((ListenerRef) obj).addListener(new TargetListener(view, arrayList));
    }

    /**
     * Replaces the set's own targets with the given views, all of their descendants, and view. It
     * then adds view to the caller's list, which mutates arrayList, and pushes that list to every
     * leaf that has no targets.
     */
    public final void setTargetView(Object obj, View view, ArrayList arrayList) {
        TransitionSet transitionSet = (TransitionSet) obj;
        ArrayList targets = transitionSet.targets;
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            FragmentTransitionBase.addViewAndChildren(targets, (View) arrayList.get(i));
        }
        targets.add(view);
        // Must come before addTargets so that the leaves receive view as well.
        arrayList.add(view);
        addTargets(transitionSet, arrayList);
    }

    /**
     * A null set is ignored. The set's own targets become exactly arrayList2, and then matching
     * leaves swap their targets as well.
     */
    public final void setTargetViews(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        TransitionSet transitionSet = (TransitionSet) obj;
        if (transitionSet != null) {
            transitionSet.targets.clear();
            transitionSet.targets.addAll(arrayList2);
            excludeTargets(transitionSet, arrayList, arrayList2);
        }
    }

    /**
     * A leaf without target ids swaps only when its targets contain every view in arrayList and
     * the sizes match. For example, targets [A, B], arrayList [B, A] and arrayList2 [C] yield [C].
     * A null arrayList2 only removes targets.
     */
    public final void excludeTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        int i = 0;
        ListenerRef transition = (ListenerRef) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int size = transitionSet.transitions.size();
            while (i < size) {
                ArrayList arrayList3 = arrayList;
                ArrayList arrayList4 = arrayList2;
                excludeTargets(i >= 0 && i < transitionSet.transitions.size() ? (ListenerRef) transitionSet.transitions.get(i) : null, arrayList3, arrayList4);
                i++;
            }
        } else if (FragmentTransitionBase.isNullOrEmpty(transition.targetIds)) {
            ArrayList targets = transition.targets;
            // Leaves whose targets differ from arrayList are not changed.
            if (targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
                int size2 = arrayList2 == null ? 0 : arrayList2.size();
                while (i < size2) {
                    transition.addTarget((View) arrayList2.get(i));
                    i++;
                }
                // New targets are added before the old ones are removed, and the removals walk
                // from the end of the list.
                for (int size3 = arrayList.size() - 1; size3 >= 0; size3--) {
                    transition.removeTarget((View) arrayList.get(size3));
                }
            }
        }
    }

    public final void addEnterExitListener(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2) {
        ((ListenerRef) obj).addListener(new DeferredTargetAdder(this, obj2, arrayList, obj3, arrayList2));
    }
}
