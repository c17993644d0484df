/*
 * Runs one of three actions on a LegacyMediaController, chosen by the mode fixed at construction.
 * Mode 0 calls onSessionMissing when the owner is not released and its state holds no session.
 * Mode 1 builds a browser connection to the token's service component, stores it on the owner and
 * starts connecting. Any other mode checks the thread, submits a result code of -6 and tells the
 * controller's listener it was disconnected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

public final class ConnectionRunnable implements Runnable {
    public final LegacyMediaController owner;
    public final int mode;

    /**
     * The marker is not read; it only selects mode 2, which run handles in its default branch.
     */
    public ConnectionRunnable(LegacyMediaController owner, ConnectMarker marker) {
        this.mode = 2;
        this.owner = owner;
    }

    public ConnectionRunnable(LegacyMediaController owner, int value) {
        this.mode = value;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int typeId = this.mode;
        LegacyMediaController system;
        Context context;
        ComponentName service;
        CallbackHolder userRecord;
        Bundle status;
        Producer previous;
        switch (typeId) {
            case 0:
                system = this.owner;
                if (!system.released && ((ControllerState) system.state.value).session.get() == null) {
                    system.onSessionMissing();
                }
                return;
            case 1:
                system = this.owner;
                context = system.context;
                service = system.token.impl.getComponentName();
                userRecord = new CallbackHolder(0);
                // The holder points back to the owner and wraps a ConnectionCallback that receives
                // the holder itself.
                userRecord.target = system;
                userRecord.callback = new ConnectionCallback(userRecord);
                status = system.controller.host.getConnectionHints();
                previous = new Producer();
                if (Build.VERSION.SDK_INT >= 26) {
                    previous.impl = new BrowserConnectionApi26(context, service, userRecord, status);
                } else {
                    previous.impl = new BrowserConnection(context, service, userRecord, status);
                }
                // The connection is stored on the owner before connect is called on its browser.
                system.mediaBrowser = previous;
                ResponseParser.debug("MediaBrowserCompat", "Connecting to a MediaBrowserService.");
                ((BrowserConnection) previous.impl).browser.connect();
                return;
            default:
                MediaController2 mc2 = this.owner.controller;
                // Checks that this runs on the looper of the controller's handler before the
                // result is submitted or the listener is called.
                ErrorLogger.checkState(Looper.myLooper() == mc2.handler.getLooper());
                ControllerListener listener = mc2.listener;
                ResultCode result = new ResultCode(-6);
                PreferenceUtils.submit(result);
                listener.onDisconnected();
                return;
        }
    }
}
