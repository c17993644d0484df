/*
 * Routes one of two broadcasts, chosen by kind, into the share screen's state. Kind 0 restarts the
 * permission check and discovery once the network is reported connected. Kind 1 stores each
 * outgoing transfer's status by device id, updates that device's row, and holds the wake lock
 * while a transfer runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import dev.seltadex.apps.anexplorer.share.SelfBroadcastReceiver;

/**
 * The share screen's receivers: kind 0 starts the discovery once the network is connected
 * (CONNECTION_CHANGED_ACTION), kind 1 shows where a transfer to a peer stands
 * (EXTRA_TRANSFER_STATUS_UPDATED; those of received transfers are the transfer list's).
 */
public final class ActionFilterReceiver extends SelfBroadcastReceiver {
    public final ShareFragment2 fragment;
    public final int kind;

    public ActionFilterReceiver(ShareFragment2 fragment, String[] actions, int kind) {
        super(actions);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            if (intent.getBooleanExtra("EXTRA_CONNECTION_STATUS", false)) {
                // Resetting these flags lets ensurePermissions ask again. Discovery starts here
                // only when ensurePermissions returns false.
                fragment.discoveryPending = true;
                fragment.permissionRequested = false;
                if (!fragment.ensurePermissions()) {
                    fragment.startDiscovery();
                }
            }
            return;
        }
        DiscoveredDevice status = (DiscoveredDevice) intent.getSerializableExtra("EXTRA_STATUS");
        // Statuses of incoming transfers are dropped here.
        if (status.direction != TransferType.Send) {
            return;
        }
        // The status is stored before the state is handled, so the device's row reads the latest
        // status.
        fragment.devicesById.put(status.id, status);
        switch (status.state) {
            case DECLINED:
            case FAILED:
            case CANCELLED:
                fragment.resetWithError(status.device, WifiShareNotifier.getStatusText(status.state));
                return;
            case COMPLETED:
                fragment.wakeLock.release();
                fragment.refreshDevice(status.device);
                return;
            default:
                // Any state other than an end state holds the wake lock, hides the discovering
                // view and disables sending while the transfer runs.
                fragment.wakeLock.acquire();
                fragment.discoveringView.setVisibility(android.view.View.GONE);
                fragment.sendButton.setEnabled(false);
                fragment.refreshDevice(status.device);
        }
    }
}
