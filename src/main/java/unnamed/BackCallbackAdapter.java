/*
 * Adapts a platform back callback to one of four handler shapes chosen by kind: 0 calls
 * ActivityDelegate.onBackPressed, 1 calls BackCallback.handleBack, 2 calls BackAction.invoke, and
 * any other value runs target as a Runnable. If target does not match the type for its kind, the
 * cast in onBackInvoked throws ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackAdapter implements OnBackInvokedCallback {

    public final int kind;
    public final Object target;

    public BackCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onBackInvoked() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ActivityDelegate) target).onBackPressed();
                return;
            case 1:
                ((BackCallback) target).handleBack();
                return;
            case 2:
                ((BackAction) target).invoke();
                return;
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
