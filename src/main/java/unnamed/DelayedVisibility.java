/*
 * An animation listener with two behaviours, chosen by which constructor ran. Both anchorY and
 * isProtected are reused across the two modes. In mode 0, anchorY holds the visibility value to
 * restore and isProtected means cancelled. In mode 1, anchorY counts finished animators and
 * isProtected means the group's start has been reported.
 */
package unnamed;

import android.view.View;

public final class DelayedVisibility extends Dialogs {

    // 0: shows a view on start and restores its visibility on end unless cancelled;
    // 1: counts finished animations of a group and reports the group's start and end.
    public final int tag;
    public final Object parent;
    public int anchorY;
    public boolean isProtected;

    /**
     * Group mode starts with a zero count and no start reported.
     */
    public DelayedVisibility(AnimatorGroup parent) {
        this.tag = 1;
        this.parent = parent;
        this.isProtected = false;
        this.anchorY = 0;
    }

    /**
     * anchorY is the visibility the view gets back in advance.
     */
    public DelayedVisibility(VisibilityHolder parent, int anchorY) {
        this.tag = 0;
        this.parent = parent;
        this.anchorY = anchorY;
        this.isProtected = false;
    }

    @Override
    public void cancel() {
        switch (this.tag){
            // Only mode 0 reacts to cancellation; in mode 1 cancel does nothing.
            case 0: this.isProtected = true;
        }
    }

    @Override
    public final void start() {
        switch (this.tag){
            case 0:
                VisibilityHolder parent1 = (VisibilityHolder) this.parent;
                parent1.view.setVisibility(View.VISIBLE);
                return;
            default:
                AnimatorGroup parent2 = (AnimatorGroup) this.parent;
                // Every animator in the group calls start, but only the first call reports
                // onGroupStart.
                if (this.isProtected) return;
                this.isProtected = true;
                GroupListener listener = parent2.listener;
                if (listener != null) {
                    listener.onGroupStart();
                }
                return;
        }
    }

    @Override
    public final void advance() {
        switch (this.tag){
            case 0:
                VisibilityHolder parent1 = (VisibilityHolder) this.parent;
                // A cancelled animation leaves the view visible instead of restoring the saved
                // visibility.
                if (!this.isProtected) {
                    parent1.view.setVisibility(this.anchorY);
                }
                return;
            default:
                int i = ++this.anchorY;
                AnimatorGroup parent2 = (AnimatorGroup) this.parent;
                // With three animators, the third advance brings the count to 3, reports
                // onGroupEnd and resets the count, the flag and parent.started, so the group can
                // run again.
                if (i == parent2.animators.size()) {
                    GroupListener listener = parent2.listener;
                    if (listener != null) {
                        listener.onGroupEnd();
                    }
                    this.anchorY = 0;
                    this.isProtected = false;
                    parent2.started = false;
                }
        }
    }
}
