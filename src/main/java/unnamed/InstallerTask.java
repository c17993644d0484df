package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.net.Uri;

/**
 * An install over ADB: the package at a uri goes to the Wi-Fi ADB host, or to the USB ADB device
 * when one is given.
 */
public final class InstallerTask {
    public final Context context;
    public final String host;
    public final UsbDevice usbDevice;

    public InstallerTask(Context context, String host, UsbDevice usbDevice) {
        this.context = context;
        this.host = host;
        this.usbDevice = usbDevice;
    }

    public void install(Uri uri) {
        // pending
    }
}
