package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

/** Process-wide services of the app: the roots cache and the app's own package info. */
public final class AppServices {
    public final Context context;
    public final RootsCache rootsCache = new RootsCache();

    public AppServices(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppServices from(Context context) {
        if (DocumentsApplication.services == null) {
            DocumentsApplication.services = new AppServices(context);
        }
        return DocumentsApplication.services;
    }

    public PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
