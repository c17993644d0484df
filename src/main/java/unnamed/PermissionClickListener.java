/*
 * Click listener for PermissionActivity whose action index picks one of four flows. Index 0
 * requests nearby-device and local-network permissions, 1 requests the notification permission,
 * and 2 checks local network access before launching an intent. Any other value launches the
 * Bluetooth enable request. Permission requests get a PermissionCallback built with the same
 * index, and intents go through the activity's launcher.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import dev.seltadex.apps.anexplorer.share.PermissionActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PermissionClickListener implements View.OnClickListener {
    public final int action;
    public final PermissionActivity activity;

    public PermissionClickListener(PermissionActivity activity, int id) {
        this.action = id;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int action = this.action;
        PermissionActivity activity = this.activity;
        switch (action) {
            case 0: {
                int requestCode = PermissionActivity.requestCode;
                ClassRef classRef = IntentHelper.permissionInfoMap;
                PermissionCallback callback = new PermissionCallback(activity, 0);
                List<String> currentPermissions = new ArrayList<>();
                // Only devices passing supportsNearbyPermissions add the three Bluetooth runtime
                // permissions; the local network permission is added on its own check.
                if (AndroidVersion.supportsNearbyPermissions()) {
                    currentPermissions.addAll((Collection) ResultUtils.toList(new String[]{"android.permission.BLUETOOTH_CONNECT",
                            "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_SCAN"}));
                }
                AppInstance appInstance = FeatureFlags.instance;
                if (AndroidVersion.supportsLocalNetworkPermission()) {
                    currentPermissions.add("android.permission.ACCESS_LOCAL_NETWORK");
                }
                // When neither check applies the list stays empty, so the activity is told the
                // permissions are granted without any prompt.
                if (currentPermissions.isEmpty()) {
                    activity.onPermissionsGranted();
                    return;
                }
                activity.checkPermissions((String[]) currentPermissions.toArray(new String[0]), callback);
                return;
            }
            case 1: {
                int requestCode = PermissionActivity.requestCode;
                // If the notification permission is already held, the click does nothing further.
                if (!IntentHelper.hasNotificationPermission(activity)) {
                    IntentHelper.requestNotificationPermission(activity, new PermissionCallback(activity, 1));
                    return;
                }
                return;
            }
            case 2: {
                int requestCode = PermissionActivity.requestCode;
                // If access is already present, the IntentFactory intent launches at once;
                // otherwise the permission check runs with a callback for index 2.
                if (IntentHelper.hasLocalNetworkAccess(activity)) {
                    AppInstance appInstance = FeatureFlags.instance;
                    Intent intent = IntentFactory.createIntent(activity);
                    ResultLauncher launcher = activity.launcher;
                    launcher.launch(intent);
                    return;
                }
                IntentHelper.checkLocalNetworkPermission(activity, new PermissionCallback(activity, 2));
                return;
            }
            default: {
                int requestCode = PermissionActivity.requestCode;
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                // Any exception from launching is swallowed, so a failed launch leaves the screen
                // unchanged.
                try {
                    activity.launcher.launch(intent);
                    return;
                } catch (Exception ignore) {
                    return;
                }
            }
        }
    }
}
