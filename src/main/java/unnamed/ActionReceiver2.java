package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import dev.seltadex.apps.anexplorer.share.PermissionActivity;
import dev.seltadex.apps.anexplorer.share.SelfBroadcastReceiver;
import dev.seltadex.apps.anexplorer.share.TransferService;

/**
 * Kind 0 finishes a PermissionActivity, kind 1 rechecks permissions on a ShareFragment2, and any
 * other kind stops a TransferService's transfers. The target must match the kind or the cast
 * fails. Each acts when the Wi-Fi is turned on or off.
 */
public final class ActionReceiver2 extends SelfBroadcastReceiver {
    public final int kind;
    public final Object target;

    public ActionReceiver2(int kind, Object target) {
        super(WifiManager.WIFI_STATE_CHANGED_ACTION);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                PermissionActivity permissionActivity = (PermissionActivity) this.target;
                permissionActivity.finishWithResult();
                return;
            case 1:
                ((ShareFragment2) this.target).ensurePermissions();
                return;
            default:
                TransferService transferService = (TransferService) this.target;
                transferService.stopTransfers();
                return;
        }
    }
}
