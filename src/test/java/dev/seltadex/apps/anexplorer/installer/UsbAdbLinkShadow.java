package dev.seltadex.apps.anexplorer.installer;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import unnamed.UsbAdbDevice;

/**
 * A bulk transfer on an opened USB device reaches the attached stand-in device, in the direction
 * of its endpoint, as the USB host stack carries it. Robolectric's own sends every transfer out.
 */
@Implements(UsbDeviceConnection.class)
public class UsbAdbLinkShadow extends ShadowUsbDeviceConnection {
    /**
     * Set by the test before any transfer. While it is null, every transfer throws
     * NullPointerException.
     */
    static UsbAdbDevice attached;

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        // The overload without an offset forwards with offset 0, so both forms reach the device.
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        // The timeout is not passed on; the device's result is returned as it is.
        return attached.bulkTransfer(endpoint, buffer, offset, length);
    }
}
