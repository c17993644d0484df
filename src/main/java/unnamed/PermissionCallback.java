/*
 * Handles a permission result for a PermissionActivity; type picks the reaction. Type 0 calls
 * onPermissionGranted when granted and otherwise opens this app's details page in system settings.
 * Type 1 calls it only when granted. Any other type, when granted, first checks storage access:
 * without it the storage access intent is launched through settingsLauncher, and with it
 * onPermissionGranted is called. A denied result does nothing for any type but 0.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import dev.seltadex.apps.anexplorer.share.PermissionActivity;

public final class PermissionCallback implements ResultCallback {
    public final PermissionActivity activity;
    public final int type;

    public PermissionCallback(PermissionActivity permissionActivity, int type) {
        this.type = type;
        this.activity = permissionActivity;
    }

    @Override
    public final void onPermissionResult(boolean granted, PermissionResult permissionResult) {
        int i = this.type;
        PermissionActivity permissionActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = PermissionActivity.requestCode;
                if (!granted) {
                    // Permission denied: send the user to the app's settings page.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package URI names this app, so the settings page shown is this app's
                    // own.
                    Uri uri = Uri.fromParts("package", "dev.seltadex.apps.anexplorer", null);
                    ClassRef classRef = IntentHelper.classRef;
                    intent.setData(uri);
                    permissionActivity.startActivity(intent);
                    break;
                } else {
                    permissionActivity.onPermissionGranted();
                }
                break;
            case 1:
                int i3 = PermissionActivity.requestCode;
                if (granted) {
                    permissionActivity.onPermissionGranted();
                }
                break;
            default:
                int i4 = PermissionActivity.requestCode;
                if (granted) {
                    // Without storage access, onPermissionGranted is not called on this path; the
                    // intent from getStorageAccessIntent goes to settingsLauncher instead.
                    if (!PreferenceUtils.hasStorageAccess(permissionActivity)) {
                        AppEnvironment environment = AppEnvironmentHolder.environment;
                        Intent accessIntent = PreferenceUtils.getStorageAccessIntent(permissionActivity);
                        permissionActivity.settingsLauncher.launch(accessIntent);
                        break;
                    } else {
                        AppEnvironment environment = AppEnvironmentHolder.environment;
                        permissionActivity.onPermissionGranted();
                        break;
                    }
                }
                break;
        }
    }
}
