package dev.seltadex.apps.anexplorer.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Bundle;

import unnamed.AppReceivers;

/**
 * Receives the status of an install session that ApkInstaller committed: asks the user to confirm
 * when the system needs it, and otherwise posts the result to the installer screen.
 */
public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the installer's reports carry a status.
        if (!intent.hasExtra(PackageInstaller.EXTRA_STATUS)) return;
        // The failure default never applies, since the extra was checked above.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // The system's confirmation screen. NEW_TASK is needed because it is started from a
            // receiver's context, not an activity.
            Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (confirm != null) {
                confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(confirm);
            }
            return;
        }
        boolean success = status == PackageInstaller.STATUS_SUCCESS;
        Bundle bundle = new Bundle();
        bundle.putBoolean("APK_INSTALL_SUCCESS", success);
        String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
        // The message is empty, never null, on success or when the system gives none.
        bundle.putString("APK_FAILURE_MESSAGE", success || message == null ? "" : message);
        bundle.putString("APK_PACKAGE_NAME", intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME));
        new AppReceivers(context).post(new Intent("android.intent.action.APP_INSTALLATION_ACTION").putExtras(bundle));
    }
}
