/*
 * Three named modes: asynchronous USB request, synchronous device connection, and other.
 */
package unnamed;

public enum UsbRequestMode {
    USB_REQUEST_ASYNC,
    DEVICE_CONNECTION_SYNC,
    OTHER;
}
