package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import dev.seltadex.apps.anexplorer.R;

/**
 * IntentHelper's app-op check and its permission dialog texts for picture-in-picture
 * (IntentHelper itself is not in the build), for the media screens.
 */
public final class PermissionLookup {
    private PermissionLookup() {
    }

    /** Whether the app-op op is allowed for this app. */
    public static boolean checkAppOp(Context context, String op) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // With no AppOpsManager, the op is treated as allowed.
        if (appOps == null) {
            return true;
        }
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts, so
        // MODE_DEFAULT and MODE_IGNORED read as not allowed.
        return appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** The title, icon and message of the dialog that asks for permission. */
    public static PermissionInfo getPermissionInfo(String permission) {
        // Always the picture-in-picture texts, whatever permission is passed.
        return new PermissionInfo(R.string.permission_pip_title, R.drawable.ic_pip, R.string.permission_pip_message);
    }
}
