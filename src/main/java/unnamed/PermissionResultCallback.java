/*
 * Converts a permission-request result into one call to host.onPermissionResult(granted, result),
 * reading the result object according to the kind fixed at construction. Kind 0 takes a single
 * Boolean. Kind 1 takes a Map and grants only when every value is true. Any other kind takes an
 * ActivityResult. For the first two kinds a new ActivityResult with null data is built. For the
 * last kind the original result is passed on, and the grant flag comes from live checks for five
 * permission names in host.currentPermission, or otherwise from the result code.
 */
package unnamed;

import android.os.Environment;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class PermissionResultCallback implements ResultCallback {
    /**
     * 0 expects a Boolean result, 1 expects a Map whose values are Booleans, and any other value
     * expects an ActivityResult.
     */
    public final int kind;
    public final DocumentHost host;

    public PermissionResultCallback(DocumentHost documentHost, int i) {
        this.kind = i;
        this.host = documentHost;
    }

    @Override
    public final void onResult(Object obj) {
        boolean z;
        int i = this.kind;
        DocumentHost documentHost = this.host;
        switch (i) {
            case 0: {
                boolean booleanValue = ((Boolean) obj).booleanValue();

                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, so the synthetic result's
                // code agrees with the boolean.
                documentHost.onPermissionResult(booleanValue, new ActivityResult(null, booleanValue ? -1 : 0));
                return;
            }
            case 1: {
                Map map = (Map) obj;
                Iterable<Boolean> iterable = (Iterable<Boolean>) map.values();
                // An empty collection counts as granted. Otherwise the loop stops at the first
                // false value, so one denial makes z false.
                if (!(iterable instanceof Collection) || !((Collection<Boolean>) iterable).isEmpty()) {
                    Iterator<Boolean> it = iterable.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            z = true;
                            break;
                        } else if (!it.next().booleanValue()) {
                            z = false;
                            break;
                        }
                    }
                } else {
                    z = true;
                }

                documentHost.onPermissionResult(z, new ActivityResult(null, z ? -1 : 0));
                return;
            }
            default: {
                ActivityResult activityResult = (ActivityResult) obj;
                String str = documentHost.currentPermission;
                LazyValue lazyValue = IntentHelper.permissionInfoMap;
                // Permissions without a dedicated check fall back to the result code
                boolean z2 = activityResult.resultCode == -1;
                // The switch on hashCode is followed by equals to guard against hash collisions. A
                // null permission takes hash 0, matches no case and keeps the result-code answer.
                switch (str != null ? str.hashCode() : 0) {
                    case -162862488:
                        if (str.equals("android.permission.PACKAGE_USAGE_STATS")) {
                            z2 = IntentHelper.isAppOpAllowed(documentHost, "android:get_usage_stats");
                        }
                        break;
                    case 1365911975:
                        if (str.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            LazyValue lazyValue2 = IntentHelper.permissionInfoMap;
                            // Refreshes the cached DocumentsApplication.isExternalStorageManager
                            // from Environment before hasStoragePermission runs.
                            if (IntentHelper.needsStoragePermission() && IntentHelper.isScopedStorageRequired()) {
                                AppInstance appInstance = DocumentsApplication.instance;
                                DocumentsApplication.isExternalStorageManager = Environment.isExternalStorageManager();
                            }
                            z2 = IntentHelper.hasStoragePermission(documentHost);
                        }
                        break;
                    case 1777263169:
                        if (str.equals("android.permission.REQUEST_INSTALL_PACKAGES")) {
                            // When isAtLeastO is false the permission counts as granted. Otherwise
                            // any throwable from canRequestPackageInstalls counts as denied.
                            if (AndroidVersion.isAtLeastO()) {
                                try {
                                    z2 = documentHost.getPackageManager().canRequestPackageInstalls();
                                } catch (Throwable th5) {
                                    z2 = false;
                                }
                            } else {
                                z2 = true;
                            }
                        }
                        break;
                    case -1925850455:
                        if (str.equals("android.permission.POST_NOTIFICATIONS")) {
                            z2 = IntentHelper.hasNotificationPermission(documentHost);
                        }
                        break;
                    case -598942459:
                        if (str.equals("android.permission.PICTURE_IN_PICTURE")) {
                            // Picture-in-picture follows the same pattern: it is granted outright
                            // when isAtLeastO is false, and read from the app op otherwise.
                            if (AndroidVersion.isAtLeastO()) {
                                z2 = IntentHelper.isAppOpAllowed(documentHost, "android:picture_in_picture");
                            } else {
                                z2 = true;
                            }
                        }
                        break;
                }

                documentHost.onPermissionResult(z2, activityResult);
                return;
            }
        }
    }
}
