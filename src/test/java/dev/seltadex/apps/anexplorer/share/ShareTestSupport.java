package dev.seltadex.apps.anexplorer.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import dev.seltadex.apps.anexplorer.provider.ExternalStorageProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.DefaultDispatchers;
import unnamed.SharedCacheHolder2;

/** What the share tests share: a device on Wi-Fi, files in local storage, and services run as the system runs them. */
final class ShareTestSupport {
    /**
     * There is one controller per service class, so a repeated start reaches the same instance, as
     * on a device. The map is static, so onWifi clears it for each test.
     */
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    private ShareTestSupport() {}

    /**
     * The device is on a Wi-Fi network and Wi-Fi share has the nearby devices permissions. Each
     * test is a process of its own: the sharing server of an earlier one is not kept.
     */
    static void onWifi() {
        Application app = RuntimeEnvironment.getApplication();
        services.clear();
        SharedCacheHolder2.instance = null;
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities are tied to the active network, so both the NetworkInfo query and the
        // capabilities query answer Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        shadowOf(app).grantPermissions(DefaultDispatchers.NEARBY_PERMISSIONS);
    }

    /** A file of local storage with the bytes given, as the documents uri the program hands out. */
    static Uri storageFile(String name, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), bytes);
        // The document id comes from the provider's own mapping, so the provider can resolve the
        // uri back to this file.
        return DocumentsContract.buildDocumentUri(ExternalStorageProvider.AUTHORITY, ExternalStorageProvider.getDocIdForFile(file));
    }

    /**
     * Runs the services the program started since, each intent in the one instance of its service;
     * the system's list of running services names them.
     */
    @SuppressWarnings("unchecked")
    static <T extends Service> T runStartedServices(Class<T> wanted) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every queued start in order, including starts for services other than the wanted
        // one.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            try {
                // The intent must name a component; an intent without one fails here.
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> controller = services.get(type);
                if (controller == null) {
                    controller = Robolectric.buildService(type, intent).create();
                    services.put(type, controller);
                    // The service is added to the running-services list, so code that asks whether
                    // it runs sees it. The list already there, up to 100 entries, is kept.
                    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                    running.service = intent.getComponent();
                    List<ActivityManager.RunningServiceInfo> all = new ArrayList<>(app.getSystemService(ActivityManager.class).getRunningServices(100));
                    all.add(running);
                    shadowOf(app.getSystemService(ActivityManager.class)).setServices(all);
                }
                // Every intent is delivered with flags 0 and start id 1.
                controller.withIntent(intent).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        ServiceController<? extends Service> controller = services.get(wanted);
        return controller != null ? (T) controller.get() : null;
    }

    /** The notification shown now under the title given, or null. */
    static Notification notification(String title) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // A notification without a title compares as the text "null" instead of failing.
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return notification;
            }
        }
        return null;
    }

    /** The text of the notification shown under the title given, or null. */
    static String notificationText(String title) {
        Notification notification = notification(title);
        // Returns null only when no notification matches. Missing text comes back as the string
        // "null".
        return notification != null ? String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)) : null;
    }

    /** Ends the services it ran. */
    static void destroyServices() {
        for (ServiceController<? extends Service> controller : services.values()) {
            controller.destroy();
        }
        services.clear();
        // Empties the running-services list, so a later test sees no service running.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setServices(new ArrayList<>());
    }
}
