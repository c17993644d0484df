/*
 * Finds the device's ADB interface and its bulk IN and OUT endpoints, claims the interface on the
 * opened connection, and wraps them in a UsbBulkChannel. If any step fails, it logs the reason and
 * yields null. invoke builds a fresh instance through create, and the body then runs straight
 * through invokeSuspend without suspending.
 */
package unnamed;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * The suspend lambda of stage 0: opens a USB bulk channel over the ADB interface of the device
 * (firstArg the opened connection, secondArg the device), or gives null.
 */
public final class UsbAdbSetupCoroutine extends SuspendLambda implements Function1<Object, Object> {
    /**
     * create always passes 0, and invokeSuspend does not branch on this value.
     */
    public final int stage;

    public final Object firstArg;
    public final Object secondArg;

    public UsbAdbSetupCoroutine(Object first, Object second, Continuation continuation, int stage) {
        // Arity 1: the lambda takes only its continuation.
        super(1, continuation);
        this.stage = stage;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // The casts require firstArg to be a UsbDeviceConnection and secondArg a UsbDevice;
        // otherwise create throws ClassCastException.
        return new UsbAdbSetupCoroutine((UsbDeviceConnection) this.firstArg, (UsbDevice) this.secondArg, continuation, 0);
    }

    @Override
    public final Object invoke(Object arg) {
        // Starts the new instance with Unit, since no earlier result exists.
        return ((UsbAdbSetupCoroutine) create((Continuation) arg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume result holds a failure.
        ResultKt.throwOnFailure(result);
        UsbDeviceConnection usbDeviceConnection = (UsbDeviceConnection) this.firstArg;
        UsbDevice usbDevice = (UsbDevice) this.secondArg;
        UsbBulkChannel usbBulkChannel = null;
        int interfaceCount = usbDevice.getInterfaceCount();
        UsbInterface usbInterface = null;
        // The first matching interface is used; later interfaces are not checked.
        for (int i = 0; i < interfaceCount; i++) {
            UsbInterface candidate = usbDevice.getInterface(i);
            // Throws NullPointerException if getInterface returns null.
            candidate.getClass();
            // ADB interface: vendor-specific class 255, subclass 66, protocol 1
            if (candidate.getInterfaceClass() == UsbConstants.USB_CLASS_VENDOR_SPEC && candidate.getInterfaceSubclass() == 66 && candidate.getInterfaceProtocol() == 1) {
                usbInterface = candidate;
                break;
            }
        }
        if (usbInterface != null) {
            int endpointCount = usbInterface.getEndpointCount();
            UsbEndpoint outEndpoint = null;
            UsbEndpoint inEndpoint = null;
            // Non-bulk endpoints are ignored; if several bulk endpoints share a direction, the
            // last one seen is kept.
            for (int i2 = 0; i2 < endpointCount; i2++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i2);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    int direction = endpoint.getDirection();
                    if (direction != UsbConstants.USB_DIR_OUT) {
                        if (direction == UsbConstants.USB_DIR_IN) {
                            inEndpoint = endpoint;
                        }
                    } else {
                        outEndpoint = endpoint;
                    }
                }
            }
            // A channel is built only when both endpoints exist and the claim
            // succeeds. Otherwise the reason is logged and null is returned.
            if (inEndpoint != null) {
                if (outEndpoint == null) {
                    Assertions.error("USB ADB interface has no bulk OUT endpoint");
                } else if (usbDeviceConnection.claimInterface(usbInterface, true)) {
                    usbBulkChannel = new UsbBulkChannel(usbDeviceConnection, usbInterface, inEndpoint, outEndpoint);
                } else {
                    Assertions.warn("Failed to claim USB interface for ADB");
                }
            } else {
                Assertions.error("USB ADB interface has no bulk IN endpoint");
            }
        } else {
            Assertions.error("Device has no ADB interface");
        }
        return usbBulkChannel;
    }
}
