/*
 * Listens on a USB event bus for the result event of one device, then unregisters itself and
 * resumes a suspended continuation with that result.
 */
package unnamed;

import android.hardware.usb.UsbDevice;

public final class UsbDetachWaiter implements UsbEventListener {
    public final UsbDevice device;
    public final UsbEventBus manager;
    public final ResumableContinuation continuation;

    public UsbDetachWaiter(UsbDevice device, UsbEventBus manager, ResumableContinuation continuation) {
        this.device = device;
        this.manager = manager;
        this.continuation = continuation;
    }

    @Override
    public final void onEvent(SuspendRunner usb_event) {
        if (usb_event instanceof UsbResultEvent) {
            UsbResultEvent detachEvent = (UsbResultEvent) usb_event;
            // Devices are matched by id, so events for other devices leave the listener
            // registered.
            if (detachEvent.device.getDeviceId() == device.getDeviceId()) {
                this.manager.unregister(this);
                ResumableContinuation cont = this.continuation;
                // The continuation is resumed only while it is still pending, so one that has
                // already left that state is not resumed again.
                if (cont.getState() instanceof PendingState) {
                    cont.resumeWith(detachEvent.result);
                }
            }
        }
    }
}
