/*
 * Reacts to a permission state change for a DocumentHost. Mode 0 always calls again() and
 * refreshes DocumentsApplication.isWatch. Any other mode does so only when the state flag is true,
 * and may then show a non-cancelable extra storage permission dialog whose positive button uses
 * ActivityClickListener mode 3.
 */
package unnamed;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

public final class StoragePermissionCallback implements StateListener {
    public final DocumentHost activity;
    public final int mode;

    public StoragePermissionCallback(DocumentHost hostPermissionHandler, int i) {
        this.mode = i;
        this.activity = hostPermissionHandler;
    }

    @Override
    public final void onStateChanged(boolean z, PermissionResult result) {
        int i = this.mode;
        DocumentHost hostPermissionHandler = this.activity;
        switch (i) {
            case 0:
                hostPermissionHandler.again();
                try {
                    // A failed check is ignored, which leaves isWatch at its previous value.
                    DocumentsApplication.isWatch = IntentHelper.isAutomotive(hostPermissionHandler);
                } catch (Exception e) {
                }
                return;
            default:
                if (z) {
                    hostPermissionHandler.again();
                    try {
                        DocumentsApplication.isWatch = IntentHelper.isAutomotive(hostPermissionHandler);
                    } catch (Exception e) {
                    }
                    // This reduces to: the storage manager is absent, and the device is either a
                    // watch or has scoped storage. For a watch, only !hasStorageManager matters;
                    // otherwise both hasScopedStorage and !hasStorageManager are needed.
                    if ((!FeatureFlags.INSTANCE.hasFullStorageAccess() || !AndroidVersion.hasStorageManager()) && (DocumentsApplication.isWatch || AndroidVersion.hasScopedStorage() && !AndroidVersion.hasStorageManager()) && (!DocumentsApplication.isWatch || !AndroidVersion.hasStorageManager())) {
                        // Watches get their own message text.
                        int i2 = DocumentsApplication.isWatch ? R.string.extra_storage_permission_description_watch
                                : R.string.extra_storage_permission_description;
                        // The dialog is skipped when the host cannot show one.
                        if (ActivityStates.canShowDialog(hostPermissionHandler)) {
                            DialogBuilder dialogBuilder = new DialogBuilder(hostPermissionHandler);
                            dialogBuilder.setTitleResource(R.string.extra_storage_permission_title);
                            dialogBuilder.setMessageResource(i2);
                            dialogBuilder.params.iconId = R.drawable.ic_root_folder;
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButtonResource(R.string.open_app_settings, new ActivityClickListener(hostPermissionHandler, 3));
                            dialogBuilder.setNegativeButtonResource(R.string.cancel, null);
                            dialogBuilder.show();
                        }
                    }
                }
                return;
        }
    }
}
