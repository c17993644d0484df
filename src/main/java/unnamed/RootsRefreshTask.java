package unnamed;

import dev.seltadex.apps.anexplorer.PurchaseActivity;

/** A refresh run later on the main thread; kind 2 shows the purchase screen's state anew. */
public final class RootsRefreshTask implements Runnable {
    public final Object target;
    public final int kind;

    public RootsRefreshTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 does anything; any other kind does nothing.
        switch (kind) {
            case 2: {
                PurchaseActivity activity = (PurchaseActivity) target;
                // The screen may have closed before this ran; then nothing is refreshed.
                if (ActivityStates.isActive(activity)) {
                    activity.refreshPurchaseState(false);
                }
                return;
            }
            default:
        }
    }
}
