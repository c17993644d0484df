/*
 * Drives the package installer screen, reached by tapping an APK in the storage listing, through
 * its install paths and error cases. The helpers chain: openApkFromListing builds an APK with
 * TestApks, and openFromListing taps it via FilesTestSupport. openInstaller then checks that the
 * system resolves the intent to InstallerActivity, adds the optional mode extra, builds the
 * activity and returns its fragment by tag. waitFor polls while idling the main looper, because
 * results arrive from background work. The tests cover the details display, a committed
 * PackageInstaller session and its status, ADB over Wi-Fi and USB, the unknown-sources prompt,
 * host validation, and the USB tab with no device.
 */
package dev.seltadex.apps.anexplorer.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.files.FilesTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AdbDevice;
import unnamed.InstallerFragment;
import unnamed.InstallerMode;
import unnamed.UsbAdbDevice;

@RunWith(RobolectricTestRunner.class)
public class InstallerTest {

    /** Opens hello.apk from the listing of internal storage, and the installer the listing starts. */
    static InstallerFragment openApkFromListing() throws Exception {
        // A null mode means no mode extra is added, so the installer starts in its default mode.
        return openApkFromListing(null);
    }

    /** As openApkFromListing, the installer sending to the ADB transport of mode when one is given. */
    static InstallerFragment openApkFromListing(InstallerMode mode) throws Exception {
        // hello.apk is written at the storage root with package org.example.hello and label Hello.
        TestApks.build(new File(Environment.getExternalStorageDirectory(), "hello.apk"), "org.example.hello", "Hello");
        return openFromListing("hello.apk", mode);
    }

    /** Opens the named file of internal storage from the listing, and the installer the listing starts. */
    static InstallerFragment openFromListing(String name, InstallerMode mode) throws Exception {
        Intent intent = FilesTestSupport.tapFile(new File(Environment.getExternalStorageDirectory(), name));
        // tapFile returns null when the tap started no activity, which fails here with a clear
        // message.
        assertNotNull("the listing opened nothing", intent);
        return openInstaller(intent, mode);
    }

    /** Starts the activity that the system picks for the intent, the installer. */
    static InstallerFragment openInstaller(Intent intent, InstallerMode mode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving through the package manager checks that the manifest's intent filters pick
        // InstallerActivity, not merely that the class exists.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(InstallerActivity.class.getName(), info.activityInfo.name);
        // The mode extra is added only after resolving, so it plays no part in which activity is
        // picked.
        if (mode != null) intent.putExtra("extra_installer_mode", mode);
        InstallerActivity installer = Robolectric.buildActivity(InstallerActivity.class, intent).setup().get();
        // Idling lets the fragment transaction commit before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (InstallerFragment) installer.getSupportFragmentManager().findFragmentByTag("InstallerFragment");
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 tries 50 ms apart, about 30 seconds; each round idles the main looper so
        // results posted from other threads are handled.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void apkOpenedFromTheListingShowsItsLabelPackageAndIcon() throws Exception {
        InstallerFragment fragment = openApkFromListing();
        // The package name shows only once the APK has been parsed, so the test waits for it
        // before reading the other views.
        waitFor(() -> "org.example.hello".contentEquals(fragment.detailsView.getText()));
        assertEquals("Hello", fragment.titleView.getText().toString());
        assertEquals(View.VISIBLE, fragment.detailsView.getVisibility());
        // The test waits for the icon's tint to clear, then reads the solid colour of the icon
        // drawable.
        waitFor(() -> fragment.iconView.getImageTintList() == null);
        assertEquals(0xFF00FF00, ((android.graphics.drawable.GradientDrawable) fragment.iconView.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void eachPackageOpenedShowsItsOwnDetails() throws Exception {
        InstallerFragment first = openApkFromListing();
        waitFor(() -> "org.example.hello".contentEquals(first.detailsView.getText()));
        TestApks.build(new File(Environment.getExternalStorageDirectory(), "world.apk"), "org.example.world", "World");
        // The second listing tap opens a new installer; its views and packageName must show
        // world.apk, not the first package.
        InstallerFragment second = openFromListing("world.apk", null);
        waitFor(() -> second.detailsView.getText().length() > 0);
        assertEquals("org.example.world", second.detailsView.getText().toString());
        assertEquals("World", second.titleView.getText().toString());
        assertEquals("org.example.world", second.packageName);
    }

    @Test
    public void installCommitsASessionAndShowsItsResult() throws Exception {
        // Allowing install requests lets the button commit a session instead of showing the
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        InstallerFragment fragment = openApkFromListing();
        waitFor(() -> fragment.detailsView.getText().length() > 0);
        PackageInstaller installer = RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();
        fragment.actionButton.performClick();
        waitFor(() -> installer.getAllSessions().size() == 1);
        List<PackageInstaller.SessionInfo> sessions = installer.getAllSessions();

        // The system reports the session's status through the PendingIntent the program committed with.
        PackageInstaller.Session session = installer.openSession(sessions.get(0).getSessionId());
        // The IntentSender the app committed with is read from the session shadow's private
        // statusReceiver field via reflection.
        IntentSender status = ReflectionHelpers.getField(Shadow.extract(session), "statusReceiver");
        // Sends the success status and package name as the system would after an install.
        status.sendIntent(RuntimeEnvironment.getApplication(), 0, new Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, "org.example.hello"), null, null);
        waitFor(() -> fragment.getString(R.string.install_success).contentEquals(fragment.messageView.getText()));
        assertTrue(fragment.pending);

        // Then the button opens the app; here it can't be opened, as nothing was installed.
        assertEquals(fragment.getString(R.string.open), fragment.actionButton.getText().toString());
        Activity screen = fragment.requireActivity();
        // Nothing was really installed, so opening the app fails with a toast and the screen
        // finishes.
        fragment.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.unable_to_open_app), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wifiAdbInstallSendsThePackageToTheDevice() throws Exception {
        // AdbDevice is closed by try-with-resources, so its listener ends even when an assertion
        // fails.
        try (AdbDevice device = new AdbDevice()) {
            InstallerFragment fragment = openApkFromListing(InstallerMode.WIFI_ADB);
            assertEquals(View.VISIBLE, fragment.hostLayout.getVisibility());
            // The host is the loopback address and the port the local device listens on.
            fragment.hostInput.setText(InetAddress.getLoopbackAddress().getHostAddress() + ":" + device.getPort());
            fragment.actionButton.performClick();
            waitFor(() -> fragment.getString(R.string.install_success).contentEquals(fragment.messageView.getText()));
            assertEquals(1, device.installed.size());
            // Exactly one payload arrives, and it must match the APK file byte for byte.
            assertTrue(java.util.Arrays.equals(
                    Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "hello.apk").toPath()),
                    device.installed.get(0)));
        }
    }

    @Test
    public void wifiAdbInstallOfABundleSendsAllItsApksInOneSession() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        File base = TestApks.build(new File(dir, "base.apk"), "org.example.hello", "Hello");
        // The split shares the base's package name and differs only in its label.
        File split = TestApks.build(new File(dir, "split_config.en.apk"), "org.example.hello", "Hallo");
        File bundle = new File(dir, "hello.apks");
        // The .apks bundle is a zip holding base.apk, then the split, in that order.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bundle))) {
            for (File apk : new File[] {base, split}) {
                zip.putNextEntry(new ZipEntry(apk.getName()));
                zip.write(Files.readAllBytes(apk.toPath()));
            }
        }
        try (AdbDevice device = new AdbDevice()) {
            // The bundle is opened directly with ACTION_VIEW and the APK MIME type rather than
            // through the listing.
            InstallerFragment fragment = openInstaller(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(android.net.Uri.fromFile(bundle), "application/vnd.android.package-archive"),
                    InstallerMode.WIFI_ADB);
            waitFor(() -> "org.example.hello".contentEquals(fragment.detailsView.getText()));
            fragment.hostInput.setText(InetAddress.getLoopbackAddress().getHostAddress() + ":" + device.getPort());
            fragment.actionButton.performClick();
            waitFor(() -> fragment.getString(R.string.install_success).contentEquals(fragment.messageView.getText()));
            // Both APKs reach the device, in the same order as the zip entries.
            assertEquals(2, device.installed.size());
            assertArrayEquals(Files.readAllBytes(base.toPath()), device.installed.get(0));
            assertArrayEquals(Files.readAllBytes(split.toPath()), device.installed.get(1));
        }
    }

    @Test
    @Config(shadows = UsbAdbLinkShadow.class)
    public void usbAdbInstallSendsThePackageToTheDevice() throws Exception {
        try (UsbAdbDevice usb = new UsbAdbDevice()) {
            // The shadow reads this static field, so it must be set before the installer looks for
            // a USB device.
            UsbAdbLinkShadow.attached = usb;
            // Registers the device with permission already granted, so no permission prompt
            // interrupts the test.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class))
                    .addOrUpdateUsbDevice(usb.device, true);
            InstallerFragment fragment = openApkFromListing(InstallerMode.USB_ADB);
            // On opening, the message names the attached device through the usb_device_connected
            // string.
            assertEquals(fragment.getString(R.string.usb_device_connected, "Stand-in phone"),
                    fragment.messageView.getText().toString());
            fragment.actionButton.performClick();
            waitFor(() -> fragment.getString(R.string.install_success).contentEquals(fragment.messageView.getText()));
            assertEquals(1, usb.adbd.installed.size());
            assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "hello.apk").toPath()),
                    usb.adbd.installed.get(0));
        }
    }

    @Test
    public void withoutLeaveToInstallTheUserIsAskedAndNoSessionIsMade() throws Exception {
        // Without leave to install, the button shows a dialog whose positive button opens the
        // unknown-sources settings for this package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        InstallerFragment fragment = openApkFromListing();
        fragment.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), settings.getDataString());
        // No session may be created while the permission is missing.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
    }

    @Test
    public void wifiAdbRefusesAnEmptyOrBadHostAndReportsAHostWithNoDevice() throws Exception {
        InstallerFragment fragment = openApkFromListing(InstallerMode.WIFI_ADB);
        // An empty host gives empty_error and ".example.org" gives invalid_error, both shown on
        // the input layout.
        fragment.hostInput.setText("");
        fragment.actionButton.performClick();
        assertEquals(fragment.getString(R.string.empty_error), fragment.hostLayout.getError().toString());
        fragment.hostInput.setText(".example.org");
        fragment.actionButton.performClick();
        assertEquals(fragment.getString(R.string.invalid_error), fragment.hostLayout.getError().toString());

        int closedPort;
        // Binds a free loopback port and closes it at once, so a connection to that port should be
        // refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        fragment.hostInput.setText(InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort);
        fragment.actionButton.performClick();
        // A well-formed host clears the field error; the failure is reported in the message
        // instead.
        assertNull(fragment.hostLayout.getError());
        String failed = fragment.getString(R.string.install_failed) + ": " + fragment.getString(R.string.debugging_connection_failed);
        waitFor(() -> failed.contentEquals(fragment.messageView.getText()));
        // The button is enabled again after the failure, so the user can retry.
        assertTrue(fragment.actionButton.isEnabled());
    }

    @Test
    public void theUsbTabWithNoAdbDeviceSaysSoAndOffersNoInstall() throws Exception {
        InstallerFragment fragment = openApkFromListing(InstallerMode.WIFI_ADB);
        assertEquals(View.VISIBLE, fragment.installModeTabs.getVisibility());
        // Tab index 1 switches the mode to USB ADB, which hides the host field.
        fragment.installModeTabs.selectTab(fragment.installModeTabs.getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InstallerMode.USB_ADB, fragment.installerMode);
        assertEquals(View.GONE, fragment.hostLayout.getVisibility());
        assertEquals(fragment.getString(R.string.usb_no_device), fragment.messageView.getText().toString());
        // With no USB device attached, the install button stays disabled.
        assertTrue(!fragment.actionButton.isEnabled());
    }
}
