package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

/** Process-wide services of the app: the roots cache and the app's own package info. */
public final class AppServices {
    public final Context context;
    public final RootsCache rootsCache = new RootsCache();

    /** The services of the running app, made when it starts. */
    public static AppServices instance;

    public AppServices(Context context) {
        // Only the application context is kept, so an activity passed in is not held past its
        // life.
        this.context = context.getApplicationContext();
        // Each new AppServices replaces instance, so the last one made is the one seen.
        instance = this;
    }

    public static synchronized AppServices from(Context context) {
        // Made once and kept on the Application. The lock keeps two threads from both making one.
        if (DocumentsApplication.services == null) {
            DocumentsApplication.services = new AppServices(context);
        }
        return DocumentsApplication.services;
    }

    public PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the package manager can't find the app's own package.
            return null;
        }
    }

    /** Where the app keeps what it stores for itself. */
    public AppStorage storage() {
        return new AppStorage(context);
    }
}
