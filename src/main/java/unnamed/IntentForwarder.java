package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class IntentForwarder extends BroadcastReceiver {

    public final IntentHandler handler;

    public IntentForwarder(IntentHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            IntentHandler handler = this.handler;
            handler.onIntent(intent);
        }
    }
}
