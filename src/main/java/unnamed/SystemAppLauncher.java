package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

/**
 * IntentHelper's openSettings and launchFileManager (IntentHelper stays out of the build: it needs
 * hundreds of absent names), for the drawer's system roots: the system's settings, its storage
 * settings, and its own files app (DocumentsUI) on the primary storage.
 */
public final class SystemAppLauncher {
    /** The files app's packages and screens, tried in this order. */
    private static final Pair[] fallbackLaunchers = {
            new Pair<>("com.android.documentsui", "com.android.documentsui.files.FilesActivity"),
            new Pair<>("com.android.documentsui", "com.android.documentsui.LauncherActivity"),
            new Pair<>("com.google.android.documentsui", "com.android.documentsui.files.FilesActivity")};

    private SystemAppLauncher() {
    }

    /** The system's settings. */
    public static void openSettings(Activity activity) {
        openSettingsScreen(activity, "android.settings.SETTINGS");
    }

    /** The system's storage settings. */
    public static void openStorageSettings(Activity activity) {
        openSettingsScreen(activity, "android.settings.INTERNAL_STORAGE_SETTINGS");
    }

    /** A screen of the system's settings, in a task of its own; nothing is said where no screen takes it. */
    private static void openSettingsScreen(Activity activity, String action) {
        Intent settingsIntent = new Intent(action);
        // NEW_TASK with MULTIPLE_TASK opens settings in a task apart from the app's own.
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Checked first, as startActivity throws when no activity takes the intent.
        if (ActivityStates.canResolveIntent(activity, settingsIntent)) {
            activity.startActivity(settingsIntent);
        }
    }

    /**
     * The system's files app on the primary storage: each launcher's own launch intent, else a view
     * of its screen, carrying the storage's uri; the first that starts wins.
     */
    public static boolean launchFileManager(Activity activity) {
        // The document uri of the primary storage's root under the external storage provider.
        Uri uri = DocumentUriBuilder.buildRootUri("com.android.externalstorage.documents", "primary");
        for (Pair launcher : fallbackLaunchers) {
            String packageName = (String) launcher.first;
            // The package's own launch entry comes first; it is null when the package is absent or
            // has no launcher.
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                // Without a launch intent the named screen is started directly; if it is missing,
                // startActivity throws and the next pair is tried.
                launchIntent = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName(packageName, (String) launcher.second));
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            // The uri goes both as data and as the INITIAL_URI extra, so the screen finds it
            // whichever it reads.
            launchIntent.setData(uri);
            launchIntent.putExtra("android.provider.extra.INITIAL_URI", uri);
            try {
                activity.startActivity(launchIntent);
                return true;
            } catch (Exception e) {
                // The next launcher is tried.
            }
        }
        // None of the launchers started.
        return false;
    }
}
