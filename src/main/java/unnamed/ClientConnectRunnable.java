/*
 * Records a client connection on the CompatLayout held in manager. run drops any record for the
 * client's binder and consumes the first pending record with the same uid. When the caller's
 * package is empty or its pid is not positive, the identity comes from that pending record. It
 * then stores a new ClientDeathRecipient under the binder and links it to the binder's death.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Iterator;

public final class ClientConnectRunnable implements Runnable {
    public final ActionHandler clientReceiver;
    public final int clientUid;
    public final String clientPackage;
    public final int clientPid;
    public final ResourceHolder manager;

    public ClientConnectRunnable(ResourceHolder resourceHolder, ActionHandler clientReceiver, int clientUid, String clientPackage, int clientPid, Bundle bundle) {
        this.manager = resourceHolder;
        this.clientReceiver = clientReceiver;
        this.clientUid = clientUid;
        this.clientPackage = clientPackage;
        this.clientPid = clientPid;
    }

    @Override
    public final void run() {
        IBinder binder = ((Messenger) this.clientReceiver.target).getBinder();
        CompatLayout compatLayout = (CompatLayout) this.manager.value;
        compatLayout.connections.remove(binder);
        CompatLayout compatLayout2 = (CompatLayout) this.manager.value;
        Iterator it = compatLayout2.pendingConnections.iterator();
        ClientDeathRecipient clientDeathRecipient = null;
        while (it.hasNext()) {
            ClientDeathRecipient next = (ClientDeathRecipient) it.next();
            // Only the first pending record with a matching uid is consumed, and it is removed
            // even when the caller's own identity ends up being used.
            if (next.uid == this.clientUid) {
                // Keep the pending record's identity when the caller did not give a full one.
                clientDeathRecipient = (TextUtils.isEmpty(this.clientPackage) || this.clientPid <= 0) ? new ClientDeathRecipient(compatLayout2, next.packageName, next.pid, next.uid, this.clientReceiver) : null;
                it.remove();
                break;
            }
        }
        // Null here when no pending uid matched, or when the caller gave both a package and a
        // positive pid.
        if (clientDeathRecipient == null) {
            clientDeathRecipient = new ClientDeathRecipient(compatLayout2, this.clientPackage, this.clientPid, this.clientUid, this.clientReceiver);
        }
        compatLayout2.connections.put(binder, clientDeathRecipient);
        try {
            // If the binder is already dead, the RemoteException is logged and the record stays in
            // connections.
            binder.linkToDeath(clientDeathRecipient, 0);
        } catch (RemoteException e) {
            ResponseParser.log("MBServiceCompat", "IBinder is already dead.");
        }
    }
}
