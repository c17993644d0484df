/*
 * Adapts a broadcast receiver to a callback: each non-null delivered intent is passed to the
 * handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class IntentForwarder extends BroadcastReceiver {

    public final AppReceivers.Callback handler;

    public IntentForwarder(AppReceivers.Callback handler) {
        this.handler = handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Null intents are dropped and the context is never used.
        if (intent != null) {
            this.handler.onReceive(intent);
        }
    }
}
