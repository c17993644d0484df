package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.installer.ApkInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlinx.coroutines.BuildersKt;

/**
 * An install over ADB: the package at a uri goes to the Wi-Fi ADB host (host or host:port, port
 * 5555 when none is given), or to the USB ADB device when one is given. A bundle goes as all of
 * its APKs together. The result is posted to the installer screen as APP_INSTALLATION_ACTION.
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
        String message = "";
        // The connection sends files, so the package, or each APK of the bundle, is copied into
        // the cache first. A copy that fails is only logged: what was copied is sent.
        List<File> files = new ArrayList<>();
        try {
            new ApkInstaller(context).forEachApk(uri, (name, size, in) -> {
                try {
                    // The prefix numbers the copies in the order the APKs are given.
                    File file = File.createTempFile(files.size() + "_install", ".apk", context.getCacheDir());
                    // Listed before the copy, so a partly written file is still deleted below.
                    files.add(file);
                    try (OutputStream out = new FileOutputStream(file)) {
                        ByteStreamsKt.copyTo(in, out, 8192);
                    }
                } catch (IOException e) {
                    // The callback can't throw a checked exception, so the failure is wrapped and
                    // reported by the catch below.
                    throw new UncheckedIOException(e);
                }
                return Unit.INSTANCE;
            });
        } catch (Exception e) {
            ErrorReporter.report(e.toString());
        }
        // Nothing to send fails with no message and opens no connection.
        if (!files.isEmpty()) {
            AdbClient connection = connect();
            if (connection == null) {
                message = context.getString(R.string.debugging_connection_failed);
            } else {
                try {
                    // -r replaces an installed app, -g grants its runtime permissions.
                    String output = files.size() == 1 ? connection.install(files.get(0), "-r", "-g")
                            : connection.installMultiple(files, "-r", "-g");
                    // Success is read from the command's text output, not from a status code.
                    success = output.contains("Success");
                    message = success ? "" : output.trim();
                } catch (IOException e) {
                    ErrorReporter.report(e.toString());
                    message = e.getMessage() != null ? e.getMessage() : context.getString(R.string.install_failed);
                } finally {
                    try {
                        connection.close();
                    } catch (IOException e) {
                        // the install's outcome stands
                    }
                }
            }
        }
        // The cached copies are removed whatever the outcome.
        for (File file : files) file.delete();
        Bundle bundle = new Bundle();
        bundle.putBoolean("APK_INSTALL_SUCCESS", success);
        bundle.putString("APK_FAILURE_MESSAGE", message);
        // The package name is always sent as null.
        bundle.putString("APK_PACKAGE_NAME", null);
        new AppReceivers(context).post(new Intent("android.intent.action.APP_INSTALLATION_ACTION").putExtras(bundle));
    }

    /** The ADB connection to the USB device when one is given, else to the host; null when there is none. */
    private AdbClient connect() {
        if (usbDevice != null) return connectUsb();
        if (host == null) return null;
        String name = host;
        int port = 5555;
        int colon = host.lastIndexOf(':');
        // Only a single colon after the first character splits off a port: "box:5556" gives box on
        // 5556, while a value with several colons, or one starting with ":", is used whole on
        // 5555.
        if (colon > 0 && host.indexOf(':') == colon) {
            name = host.substring(0, colon);
            try {
                // A port that isn't a number is reported and no connection is made.
                port = Integer.parseInt(host.substring(colon + 1));
            } catch (NumberFormatException e) {
                ErrorReporter.report(e.toString());
                return null;
            }
        }
        try {
            return AdbClient.connect(name, port, 10_000);
        } catch (IOException e) {
            ErrorReporter.report(e.toString());
            return null;
        }
    }

    /** The ADB connection over the USB device's ADB interface, through its bulk endpoints. */
    private AdbClient connectUsb() {
        try {
            UsbManager usbManager = context.getSystemService(UsbManager.class);
            UsbDeviceConnection usb = usbManager == null ? null : usbManager.openDevice(usbDevice);
            if (usb == null) return null;
            TimeoutChannel channel = (TimeoutChannel) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> new UsbAdbSetupCoroutine(usb, usbDevice, null, 0).invoke(continuation));
            // With no channel there is no client to own the USB connection, so it is closed here.
            if (channel == null) {
                usb.close();
                return null;
            }
            return AdbClient.connect(channel);
        } catch (Exception e) {
            ErrorReporter.report(e.toString());
            return null;
        }
    }
}
