package unnamed;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Stand-in for an Android device with ADB debugging on, attached over USB: a UsbDevice with the
 * ADB interface (class 255, subclass 66, protocol 1) and its bulk IN and OUT endpoints. Its bulk
 * transfers carry the ADB protocol to and from an AdbDevice, which answers as over Wi-Fi.
 */
public final class UsbAdbDevice implements Closeable {
    /** The adbd that answers; the packages installed over USB are its own. */
    public final AdbDevice adbd = new AdbDevice();
    public final UsbDevice device;
    private Socket link;

    public UsbAdbDevice() throws IOException {
        UsbInterface adb = new UsbInterface(0, 0, "ADB Interface", 255, 66, 1);
        adb.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(UsbConstants.USB_DIR_IN | 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(UsbConstants.USB_DIR_OUT | 2, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "adb", 0, 0);
        configuration.setInterfaces(new UsbInterface[] {adb});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x18d1, 0x4ee7, 0, 0, 0, "Google",
                "Stand-in phone", "1.0", new UsbConfiguration[] {configuration}, "stand-in",
                false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    /**
     * A bulk transfer on one of the device's endpoints, as UsbDeviceConnection.bulkTransfer makes
     * it: OUT sends the bytes to the adbd, IN waits for the adbd's next bytes. Gives the count
     * carried, or -1 when the link fails.
     */
    public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length) {
        try {
            Socket socket = link();
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                socket.getOutputStream().write(buffer, offset, length);
                return length;
            }
            // Unlike UsbDeviceConnection.bulkTransfer, which takes a timeout, this read has none
            // and blocks until the adbd sends bytes or closes the link.
            return socket.getInputStream().read(buffer, offset, length);
        } catch (IOException e) {
            return -1;
        }
    }

    private synchronized Socket link() throws IOException {
        if (link == null) link = new Socket(InetAddress.getLoopbackAddress(), adbd.getPort());
        return link;
    }

    @Override
    public void close() throws IOException {
        if (link != null) link.close();
        adbd.close();
    }
}
