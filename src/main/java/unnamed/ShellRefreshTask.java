package unnamed;

import android.content.Intent;

/** Tells the open screens that the purchase state changed, by the billing action broadcast. */
public final class ShellRefreshTask implements Runnable {
    public final int kind;

    public ShellRefreshTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every open screen that listens for this action refreshes its purchase state.
        AppInstance.getReceivers().post(new Intent("android.intent.action.BILLING_ACTION"));
    }
}
