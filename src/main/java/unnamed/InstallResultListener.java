/*
 * Shows an install's result on the installer screen. The tabs are disabled either way. On success
 * the screen is marked pending and the action button is relabelled to open. On failure the failed
 * text is shown, with the posted message added after a colon when there is one.
 */
package unnamed;

import android.content.Intent;

import dev.seltadex.apps.anexplorer.R;

/** Shows the result an install posts under APP_INSTALLATION_ACTION on the installer screen. */
public final class InstallResultListener implements AppReceivers.Callback {
    public final int kind;
    public final InstallerFragment fragment;

    public InstallResultListener(int kind, InstallerFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Intent intent) {
        // A fragment that is no longer added can't give strings, so the result is dropped.
        if (!fragment.isAdded()) return;
        boolean success = intent.getBooleanExtra("APK_INSTALL_SUCCESS", false);
        String message = intent.getStringExtra("APK_FAILURE_MESSAGE");
        fragment.updateTabsEnabled(false);
        if (success) {
            fragment.pending = true;
            if (fragment.actionButton != null) fragment.actionButton.setText(R.string.open);
            fragment.setStatusMessage(fragment.getString(R.string.install_success), false, false);
        } else {
            String text = fragment.getString(R.string.install_failed);
            fragment.setStatusMessage(message == null || message.isEmpty() ? text : text + ": " + message, false, true);
        }
    }
}
