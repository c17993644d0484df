/*
 * Broadcast receiver base with a filter built once from the constructor's actions; register and
 * unregister check and flip a flag under a lock, so repeated calls to either do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class ActionReceiver extends BroadcastReceiver {
    public final IntentFilter filter;
    public final Object lock = new Object();
    public boolean registered;

    public ActionReceiver(String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        this.filter = intentFilter;
        for (String action : actions) {
            intentFilter.addAction(action);
        }
    }

    public final void register(Context context) {
        synchronized (this.lock) {
            if (!this.registered) {
                // registered flips only after this call returns, so a registration that throws
                // leaves the flag false.
                ContextHelpers.registerReceiver(context, this, this.filter, 4);
                this.registered = true;
            }
        }
    }

    public final void unregister(Context context) {
        synchronized (this.lock) {
            if (this.registered) {
                // Without the flag check, a second unregister would reach the platform, which
                // throws for a receiver that is not registered.
                context.unregisterReceiver(this);
                this.registered = false;
            }
        }
    }
}
