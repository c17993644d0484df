/*
 * Forwards MediaDrm events as messages to the event handler of the DrmSessionHost held by the
 * given ActionHandler.
 */
package unnamed;

import android.media.MediaDrm;
import android.os.Handler;

public final class DrmEventListener implements MediaDrm.OnEventListener {
    public final ActionHandler handler;

    public DrmEventListener(MediaDrmWrapper drmWrapper, ActionHandler actionHandler) {
        this.handler = actionHandler;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        ActionHandler actionHandler = this.handler;
        DrmSessionHost sessionHost = (DrmSessionHost) actionHandler.target;
        // Only the event code (as the message what) and the session id (as its obj) are passed on;
        // extra and data are dropped.
        sessionHost.eventHandler.obtainMessage(event, sessionId).sendToTarget();
    }
}
