/*
 * Bridges platform VolumeProvider callbacks to work posted on a Handler, so volume changes run on
 * that handler's thread rather than the caller's. The mode chosen at construction fixes the
 * owner's type: 0 means a VolumeHandlerHolder whose callback runs in a VolumeAdjustTask, and any
 * other value means a SessionHolder whose controller supplies the handler for a SessionVolumeTask.
 */
package unnamed;

import android.media.VolumeProvider;
import android.os.Handler;

public final class VolumeProviderAdapter extends VolumeProvider {
    public final int mode;
    public final Object owner;

    /**
     * The first four arguments go unchanged to the VolumeProvider constructor that takes a control
     * id.
     */
    public VolumeProviderAdapter(Object owner, final int controlType, final int maxVolume, final int currentVolume, final String volumeControlId, final int mode) {
        super(controlType, maxVolume, currentVolume, volumeControlId);
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Receives an adjustment direction; the trailing 1 tells the task this came from an
     * adjustment, where onSetVolumeTo passes 0 with an absolute volume.
     */
    public final void onAdjustVolume(final int i) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                VolumeHandlerHolder holder = (VolumeHandlerHolder) owner;
                Handler handler = holder.handler;
                VolumeCallback callback = holder.callback;
                final Runnable task = new VolumeAdjustTask(callback, i, 1);
                HandlerUtils.post(handler, task);
                break;
            }
            default: {
                SessionHolder holder = (SessionHolder) owner;
                // An owner of the wrong type fails here or at the cast above with
                // ClassCastException.
                ControllerHolder controllerHolder = (ControllerHolder) holder.controller;
                final Handler handler = ((HandlerHolder) controllerHolder.handlerHolder).handler;
                final Runnable task = new SessionVolumeTask(holder, i, 1);
                handler.post(task);
                break;
            }
        }
    }

    public final void onSetVolumeTo(final int i) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                VolumeHandlerHolder holder = (VolumeHandlerHolder) owner;
                Handler handler = holder.handler;
                VolumeCallback callback = holder.callback;
                final Runnable task = new VolumeAdjustTask(callback, i, 0);
                HandlerUtils.post(handler, task);
                break;
            }
            default: {
                SessionHolder holder = (SessionHolder) owner;
                ControllerHolder controllerHolder = (ControllerHolder) holder.controller;
                final Handler handler = ((HandlerHolder) controllerHolder.handlerHolder).handler;
                final Runnable task = new SessionVolumeTask(holder, i, 0);
                handler.post(task);
                break;
            }
        }
    }
}
