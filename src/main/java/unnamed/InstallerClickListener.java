/*
 * Handles a dialog button press for the installer screen. It uses the mode given at construction:
 * 0 opens settings, 1 shows the advanced preference page, and any other value sends the user to
 * grant the install-packages permission.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.installer.InstallerActivity;

public final class InstallerClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final InstallerActivity activity;

    public InstallerClickListener(InstallerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        final InstallerActivity installerActivity = this.activity;
        switch (this.mode) {
            default:
                // When both checks pass, this opens the app's own details screen; otherwise it
                // falls back to the general unknown-sources settings screen, with the same
                // permission name in both cases.
                if (VersionUtils.hasOreo() && Utils.supportsInstallPermission()) {
                    IntentHelper.startWithPermission(installerActivity, "android.permission.REQUEST_INSTALL_PACKAGES", IntentHelper.appDetailsIntent("dev.seltadex.apps.anexplorer"), null);
                    break;
                } else {
                    IntentHelper.startWithPermission(installerActivity, "android.permission.REQUEST_INSTALL_PACKAGES", new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES"), null);
                    break;
                }
            case 0:
                IntentHelper.openSettings(installerActivity);
                break;
            case 1:
                Utils.showPreference(installerActivity, R.string.pref_header_advanced, "https://files-app.example/devmode", R.drawable.ic_advanced_settings);
                // Return and break have the same effect here, since nothing follows the switch.
                return;
        }
    }
}
