/*
 * State whose code is 2 under a SequenceParent and 3 under any other parent, and which notifies
 * its listeners at most once.
 */
package unnamed;

import java.util.ArrayList;

public class ConditionalState extends StateBase {
    public int count;

    public ConditionalState(StateOwner parent) {
        super(parent);
        if ((parent instanceof SequenceParent)) {
            this.stateCode = 2;
        } else {
            this.stateCode = 3;
        }
    }

    @Override
    public final void notifyListeners(int result) {
        // Once notified is set, later calls do nothing, so the first result is kept.
        if (!(this.notified)) {
            this.notified = true;
            this.resultValue = result;
            for (Listener listener : (ArrayList<Listener>) this.listeners) {
                listener.onStateChanged(this);
            }
        }
    }
}
