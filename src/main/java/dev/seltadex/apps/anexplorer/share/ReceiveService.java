package dev.seltadex.apps.anexplorer.share;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.misc.Shared;
import dev.seltadex.apps.anexplorer.provider.ExternalStorageProvider;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DiscoveredDevice;
import unnamed.HttpServer;
import unnamed.IncomingTransfer;
import unnamed.RootInfo;
import unnamed.ServerImpl;
import unnamed.SharedCacheHolder2;
import unnamed.TransferNotifications;
import unnamed.TransferRegistry;
import unnamed.TransferStatus;
import unnamed.TransferType;
import unnamed.VendorInfo;
import unnamed.WifiShareNotifier;

/**
 * Receives over Wi-Fi share: while it runs the sharing server listens and is published on the
 * network. A peer's ask comes back here as TRANSFER_ACCEPT or TRANSFER_REJECT with the transfer's
 * id as the data's path; TRANSFER_CANCEL ends a transfer. The foreground notification's Stop
 * (STOP_LISTENING) stops it.
 */
public final class ReceiveService extends Service {
    public static final String ACTION_STOP = "dev.seltadex.apps.anexplorer.action.STOP_LISTENING";

    /** The transfers asked for and under way, by id. */
    public final TransferRegistry registry = new TransferRegistry(1);
    /** Where each transfer stands. */
    public final Map<String, TransferStatus> statuses = new ConcurrentHashMap<>();
    /** The transfers that ended while the service runs, so a transfer list made again shows them. */
    private final List<IncomingTransfer> transferLog = new CopyOnWriteArrayList<>();
    private TransferNotifications notifier;
    private ServerImpl server;

    private final SelfBroadcastReceiver stopReceiver = new SelfBroadcastReceiver(ACTION_STOP) {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new TransferNotifications(this);
        // The service goes foreground before the server starts. If there is no network to start
        // on, it stops itself right away.
        notifier.startForeground(this);
        stopReceiver.register(this);
        server = (ServerImpl) SharedCacheHolder2.create(this).store.getValue();
        if (!server.start(this)) {
            Log.w("ReceiverService", "No network to receive on");
            stopSelf();
        }
    }

    public TransferNotifications getNotifier() {
        return notifier;
    }

    public List<IncomingTransfer> getTransferLog() {
        return transferLog;
    }

    /** Keeps where the transfer stands and tells the transfer list. */
    public void setStatus(IncomingTransfer transfer, TransferStatus status) {
        statuses.put(transfer.id, status);
        DiscoveredDevice update = statusOf(transfer);
        notifier.broadcastTransferStatus(update.device, status, update.total, update.current, TransferType.Receive);
    }

    /** Where a transfer from a peer stands, as the transfer list shows it. */
    public DiscoveredDevice statusOf(IncomingTransfer transfer) {
        DiscoveredDevice status = new DiscoveredDevice();
        status.device = new VendorInfo(transfer.id, transfer.senderName, transfer.deviceType, null, null);
        status.id = transfer.id;
        // A transfer with no status yet is still waiting for the user to confirm.
        status.state = statuses.getOrDefault(transfer.id, TransferStatus.WAITING_FOR_CONFIRM);
        status.total = transfer.totalSize;
        status.current = transfer.receivedBytes;
        status.direction = TransferType.Receive;
        return status;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        String id = intent != null && intent.getData() != null ? intent.getData().getPath() : null;
        IncomingTransfer transfer = id != null ? (IncomingTransfer) registry.get(id) : null;
        // An intent without an id, or with the id of a transfer already ended and removed, is
        // ignored. START_NOT_STICKY keeps the system from recreating the service with no intent
        // after it is killed.
        if (transfer == null) {
            return START_NOT_STICKY;
        }
        if ("dev.seltadex.apps.anexplorer.share.TRANSFER_ACCEPT".equals(action)) {
            Log.d("ReceiverService", "Accepted " + transfer.senderName + " (" + id + ")");
            // Completing the callback with the answer lets the peer's ask go on. end completes it
            // with null instead, which refuses it.
            transfer.callback.complete(HttpServer.answer(this));
            setStatus(transfer, TransferStatus.PROGRESS);
        } else if ("dev.seltadex.apps.anexplorer.share.TRANSFER_REJECT".equals(action)) {
            Log.d("ReceiverService", "Declined " + transfer.senderName + " (" + id + ")");
            end(transfer, TransferStatus.DECLINED);
        } else if ("dev.seltadex.apps.anexplorer.share.TRANSFER_CANCEL".equals(action)) {
            Log.d("ReceiverService", "Cancelled " + transfer.senderName + " (" + id + ")");
            end(transfer, TransferStatus.CANCELLED);
        }
        return START_NOT_STICKY;
    }

    /** The transfer goes no further: a peer still asking is refused, and its notification goes. */
    private void end(IncomingTransfer transfer, TransferStatus status) {
        // The callback is completed before the transfer leaves the registry, so a peer still
        // waiting gets its refusal. The log entry is added before the status broadcast, so a list
        // made again on that broadcast already shows it.
        transfer.callback.complete(null);
        registry.remove(transfer.id);
        server.pendingRequests.remove(transfer.id);
        transferLog.add(transfer);
        setStatus(transfer, status);
        notifier.cancelNotification(transfer.id);
    }

    /**
     * All files of the transfer are in: the "transfer done" notification opens the Wi-Fi share
     * folder. False when the transfer was cancelled on the way.
     */
    public boolean finishTransfer(IncomingTransfer transfer) {
        // The transfer is missing when end ran for it, a cancel or decline, while its files were
        // still coming in.
        if (registry.get(transfer.id) == null) {
            return false;
        }
        Log.d("ReceiverService", "All files received");
        int files = transfer.bomPaths.size();
        // The count picks the plural form and is also its first argument. For example, 3 files
        // from a sender give the plural text with 3 and the sender's name.
        String title = getResources().getQuantityString(R.plurals.transfer_done_title, files, files, transfer.senderName);
        Intent open = new Intent(this, DocumentsActivity.class)
                .putExtra(Shared.EXTRA_ROOT, receivedRoot(this))
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationCompat.Builder builder = TransferNotifications.createProgressBuilder(notifier, "status")
                .setContentTitle(title)
                .setContentIntent(PendingIntent.getActivity(this, transfer.id.hashCode(), open,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        // Tagged with the transfer id, so it doesn't replace another transfer's notification.
        NotificationManagerCompat.from(this).notify(transfer.id, 2, builder.build());
        transferLog.add(transfer);
        setStatus(transfer, TransferStatus.COMPLETED);
        registry.remove(transfer.id);
        server.pendingRequests.remove(transfer.id);
        return true;
    }

    /** The Wi-Fi share folder as a root of local storage. */
    public static RootInfo receivedRoot(Context context) {
        File folder = new File(WifiShareNotifier.getWifiShareFolderPath(context));
        RootInfo root = new RootInfo();
        root.authority = ExternalStorageProvider.AUTHORITY;
        root.rootId = ExternalStorageProvider.ROOT_ID_PRIMARY;
        // When the folder isn't in primary storage, documentId stays unset and the root is still
        // returned.
        try {
            root.documentId = ExternalStorageProvider.getDocIdForFile(folder);
        } catch (java.io.FileNotFoundException e) {
            Log.w("ReceiverService", "The share folder is not in local storage: " + folder);
        }
        root.title = folder.getName();
        root.icon = R.drawable.ic_root_received;
        root.deriveFields();
        return root;
    }

    @Override
    public void onDestroy() {
        stopReceiver.unregister(this);
        // Every peer still waiting is refused before the registry is cleared.
        for (Object transfer : registry.map.values()) {
            ((IncomingTransfer) transfer).callback.complete(null);
        }
        registry.clear();
        if (server != null) {
            // The server drops its reference to this service before it stops.
            server.receiveService = null;
            server.stop();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
