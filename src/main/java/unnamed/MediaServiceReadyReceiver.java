package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Kind 1: the playback service tells a player screen it is ready; the screen binds to it if it
 * is not bound yet and shows what it plays.
 */
public final class MediaServiceReadyReceiver extends BroadcastReceiver {
    public final int kind;
    public final BaseMediaPlayerActivity activity;

    public MediaServiceReadyReceiver(int kind, BaseMediaPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other kinds do nothing, and a finishing screen does not bind again. The info update
        // waits until a controller is connected.
        if (kind == 1 && !activity.isFinishing()) {
            activity.runWhenConnected(controller -> {
                activity.updateMediaInfo();
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
