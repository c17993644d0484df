package unnamed;

import android.content.Context;
import android.content.Intent;

import dev.seltadex.apps.anexplorer.share.PermissionActivity;
import dev.seltadex.apps.anexplorer.share.TransferService;

/**
 * Kind 0 finishes a PermissionActivity, kind 1 rechecks permissions on a ShareFragment2, and any
 * other kind stops a TransferService's transfers. The target must match the kind or the cast
 * fails.
 */
public final class ActionReceiver2 extends BaseReceiver {
    public final int kind;
    public final Object target;

    public ActionReceiver2(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                PermissionActivity permissionActivity = (PermissionActivity) this.target;
                int state = PermissionActivity.STATE;
                permissionActivity.finishWithResult();
                return;
            case 1:
                ((ShareFragment2) this.target).ensurePermissions();
                return;
            default:
                TransferService transferService = (TransferService) this.target;
                int state2 = TransferService.STATE;
                transferService.stopTransfers();
                return;
        }
    }
}
