/*
 * Holds its target only through a weak reference and acts on it when run, if it has not been
 * collected. Kind 0 calls runDeferred on a DeferredTarget, kind 1 clears pendingUpdate on a
 * ViewHolderState, and any other kind clears pendingReset.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakCallback implements Runnable {
    public final WeakReference ref;
    public final int kind;

    public WeakCallback(DeferredTarget target) {
        this.kind = 0;
        this.ref = new WeakReference(target);
    }

    /**
     * Both branches store the same weak reference, so kind alone decides what run does.
     */
    public WeakCallback(ViewHolderState state, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.ref = new WeakReference(state);
                break;
            default:
                this.ref = new WeakReference(state);
        }

    }

    @Override
    public final void run() {
        int kind = this.kind;
        // A collected target leaves every branch with nothing to do.
        Reference ref = this.ref;
        switch (kind) {
            case 0:
                if (ref.get() != null) {
                    ((DeferredTarget) ref.get()).runDeferred();
                }
                break;
            case 1:
                if (ref.get() != null) {
                    ((ViewHolderState) ref.get()).pendingUpdate = false;
                }
                break;
            default:
                if (ref.get() != null) {
                    ((ViewHolderState) ref.get()).pendingReset = false;
                }
        }

    }
}
