package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Bundle;

import dev.seltadex.apps.anexplorer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An install over ADB: the package at a uri goes to the Wi-Fi ADB host (host or host:port, port
 * 5555 when none is given), or to the USB ADB device when one is given. The result is posted to
 * the installer screen as APP_INSTALLATION_ACTION.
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
        boolean success = false;
        String message;
        File file = null;
        try {
            // The connection sends files, so the package is copied into the cache first.
            file = File.createTempFile("base_install", ".apk", context.getCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) throw new IOException("no package at " + uri);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            AdbClient connection = connect();
            if (connection == null) {
                message = context.getString(R.string.debugging_connection_failed);
            } else {
                try {
                    // -r replaces an installed app, -g grants its runtime permissions.
                    String output = connection.install(file, "-r", "-g");
                    success = output.contains("Success");
                    message = success ? "" : output.trim();
                } finally {
                    connection.close();
                }
            }
        } catch (IOException e) {
            ErrorReporter.report(e.toString());
            message = e.getMessage() != null ? e.getMessage() : context.getString(R.string.install_failed);
        } finally {
            if (file != null) file.delete();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("APK_INSTALL_SUCCESS", success);
        bundle.putString("APK_FAILURE_MESSAGE", message);
        bundle.putString("APK_PACKAGE_NAME", null);
        new AppReceivers(context).post(new Intent("android.intent.action.APP_INSTALLATION_ACTION").putExtras(bundle));
    }

    /** The ADB connection to the host, or null when there is none (USB has no transport here). */
    private AdbClient connect() {
        if (usbDevice != null || host == null) return null;
        String name = host;
        int port = 5555;
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(':') == colon) {
            name = host.substring(0, colon);
            port = Integer.parseInt(host.substring(colon + 1));
        }
        try {
            return AdbClient.connect(name, port, 10_000);
        } catch (IOException e) {
            ErrorReporter.report(e.toString());
            return null;
        }
    }
}
