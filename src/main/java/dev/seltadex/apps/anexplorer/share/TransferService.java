/*
 * Runs each outgoing Wi-Fi share as a started foreground service. onStartCommand shows the first
 * notification and hands the peer and files to send on a worker thread, which posts a plist /Ask
 * and then streams an Archive body to /Upload. The call under way is kept in calls so that a
 * cancel intent, stopTransfers or onDestroy can cancel it from another thread. The blocked execute
 * then throws, and send reports CANCELLED. finish reports the final state and stops the service
 * only once no call remains, so parallel transfers keep it alive.
 */
package dev.seltadex.apps.anexplorer.share;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import dev.seltadex.apps.anexplorer.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import org.apache.commons.compress.archivers.cpio.CpioArchiveEntry;
import org.apache.commons.compress.archivers.cpio.CpioArchiveOutputStream;
import org.apache.commons.compress.archivers.cpio.CpioConstants;

import unnamed.ActionReceiver2;
import unnamed.AirDropNsdController;
import unnamed.DispatchingReceiver;
import unnamed.FileSender;
import unnamed.HttpRequestBuilder;
import unnamed.ServerImpl;
import unnamed.ShareFileInfo;
import unnamed.SharedCacheHolder2;
import unnamed.TransferProgressNotificationBuilder;
import unnamed.TransferStatus;
import unnamed.TransferType;
import unnamed.VendorInfo;
import unnamed.WebUIConfig;
import unnamed.WifiShareNotifier;

/**
 * Sends files to a peer over Wi-Fi share (TRANSFER_START with EXTRA_PEER and EXTRA_URLS): asks the
 * peer (/Ask), and once its user accepts, uploads the files as a cpio archive (/Upload). Each step
 * is broadcast to the share screen and shown in a notification whose Cancel (TRANSFER_CANCEL, the
 * peer's id as the data's path) ends the transfer.
 */
public final class TransferService extends Service {
    public static final String ACTION_START = "dev.seltadex.apps.anexplorer.action.TRANSFER_START";
    /**
     * A cancel intent carries the peer's identifier as its data path, which onStartCommand uses as
     * the key into calls.
     */
    public static final String ACTION_CANCEL = "dev.seltadex.apps.anexplorer.share.TRANSFER_CANCEL";

    /** The call under way to each peer, by the peer's id. */
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    /**
     * Each send blocks on two HTTP calls, so each transfer gets its own pooled thread; shutdown in
     * onDestroy takes no new work but does not interrupt running sends.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy, so they live
     * exactly as long as the service.
     */
    private final ActionReceiver2 wifiReceiver = new ActionReceiver2(2, this);
    private final DispatchingReceiver connectionReceiver = new DispatchingReceiver(4, this);
    private TransferProgressNotificationBuilder notifier;
    /**
     * Supplies the HTTP client for /Ask and /Upload through interfaceHolder, and the network check
     * behind refreshState.
     */
    private ServerImpl server;

    @Override
    public void onCreate() {
        super.onCreate();
        // Overridden only to give this service's notifications the "transfer_channel" tag.
        notifier = new TransferProgressNotificationBuilder(this) {
            @Override
            public String getNotificationTag() {
                return "transfer_channel";
            }
        };
        server = (ServerImpl) SharedCacheHolder2.create(this).store.getValue();
        wifiReceiver.register(this);
        connectionReceiver.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action is ignored, and so is a cancel without data.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_START.equals(action)) {
            VendorInfo peer = (VendorInfo) intent.getSerializableExtra("EXTRA_PEER");
            ArrayList<ShareFileInfo> files = intent.getParcelableArrayListExtra("EXTRA_URLS");
            // The service goes foreground before any work starts, under the same id that show and
            // finish later reuse for this peer.
            ServiceCompat.startForeground(this, notificationId(peer),
                    notification(peer, TransferStatus.WAITING_FOR_CONFIRM), 16);
            // send blocks on network calls, so it runs off the main thread.
            executor.execute(() -> send(peer, files));
        } else if (ACTION_CANCEL.equals(action) && intent.getData() != null) {
            // A peer with no call under way, or a transfer that already ended, makes the cancel a
            // no-op.
            Call call = calls.get(intent.getData().getPath());
            if (call != null) {
                // Cancelling makes the blocked execute or body write throw IOException inside
                // send, which then reports CANCELLED because isCanceled is true.
                call.cancel();
            }
        }
        // A killed service is not restarted, so interrupted transfers are not resumed.
        return START_NOT_STICKY;
    }

    private void send(VendorInfo peer, List<ShareFileInfo> files) {
        List<FileSender> senders = new ArrayList<>();
        long total = 0;
        for (ShareFileInfo file : files) {
            FileSender sender = new FileSender(this, file.uri, file.type);
            senders.add(sender);
            // total feeds the /Ask TotalSize, the progress percentages and the final broadcast.
            total += sender.size;
        }
        // Starts as FAILED so that the finally block reports a failure if anything escapes before
        // a state is set.
        TransferStatus end = TransferStatus.FAILED;
        try {
            show(peer, TransferStatus.WAITING_FOR_CONFIRM, 0, total);
            Call ask = server.interfaceHolder.newCall(peer.hint + "/Ask", HttpRequestBuilder.plistBody(ask(senders, total)));
            // The call is stored before execute so that a cancel can reach it while the peer's
            // user is still deciding.
            calls.put(peer.identifier, ask);
            try (Response answer = ask.execute()) {
                // The peer answers 401 or 403 when it declines; return still runs finally, which
                // reports DECLINED.
                if (answer.code() == 401 || answer.code() == 403) {
                    end = TransferStatus.DECLINED;
                    return;
                }
                // Any other non-200 answer ends as FAILED, or as CANCELLED if the call was
                // cancelled.
                if (answer.code() != 200) {
                    throw new IOException("Ask failed: " + answer.code());
                }
            }
            show(peer, TransferStatus.SENDING, 0, total);
            Call upload = server.interfaceHolder.newCall(peer.hint + "/Upload", new Archive(peer, senders, total));
            // Replaces the /Ask call under the same key, so cancel now reaches the upload.
            calls.put(peer.identifier, upload);
            try (Response answer = upload.execute()) {
                if (answer.code() != 200) {
                    throw new IOException("Upload failed: " + answer.code());
                }
            }
            end = TransferStatus.COMPLETED;
        } catch (IOException e) {
            // The stored call is the step that was under way; isCanceled tells a user cancel apart
            // from a network or server error.
            Call call = calls.get(peer.identifier);
            end = call != null && call.isCanceled() ? TransferStatus.CANCELLED : TransferStatus.FAILED;
            Log.w("TransferService", "Sending to " + peer.displayName + " ended: " + end, e);
        } finally {
            // Removed before finish so that finish's isEmpty checks see this transfer as over.
            calls.remove(peer.identifier);
            finish(peer, end, total);
        }
    }

    /** The /Ask of the files: who sends, from what device, and each file's name, type and path. */
    private NSDictionary ask(List<FileSender> senders, long total) {
        NSDictionary ask = new NSDictionary();
        String name = WebUIConfig.deviceName(this);
        // ANDROID_ID can be null, in which case the device name serves as the sender id.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ask.put("SenderID", id != null ? id : name);
        ask.put("SenderComputerName", name);
        ask.put("SenderModelName", "Android");
        ask.put("DEVICE_TYPE", HttpRequestBuilder.getDeviceType());
        ask.put("TotalSize", total);
        NSArray entries = new NSArray(senders.size());
        for (int i = 0; i < senders.size(); i++) {
            NSDictionary entry = new NSDictionary();
            entry.put("FileName", senders.get(i).name);
            entry.put("FileType", senders.get(i).type != null ? senders.get(i).type : "application/octet-stream");
            // The same bomPath names each entry in the Archive, so the paths listed here match the
            // archive's entries.
            entry.put("FileBomPath", bomPath(senders.get(i)));
            entries.setValue(i, entry);
        }
        ask.put("Files", entries);
        return ask;
    }

    /**
     * Gives, for example, "./photo.jpg" for a file named photo.jpg; ask, contentLength and writeTo
     * all use it, so they agree.
     */
    private static String bomPath(FileSender sender) {
        return "./" + sender.name;
    }

    private int notificationId(VendorInfo peer) {
        // The same peer always maps to the same id, so each show and finish replaces that peer's
        // one notification.
        return peer.identifier.hashCode();
    }

    /**
     * Builds a notification with a title and status text but no progress; used for the start and
     * the final state.
     */
    private Notification notification(VendorInfo peer, TransferStatus status) {
        return TransferProgressNotificationBuilder.createProgressBuilder(notifier, "progress")
                .setContentTitle(peer.displayName)
                .setContentText(getString(WifiShareNotifier.getStatusText(status)))
                .build();
    }

    /** Broadcasts where the transfer stands and shows it, with its Cancel, in its notification. */
    private void show(VendorInfo peer, TransferStatus status, long current, long total) {
        notifier.broadcastTransferStatus(peer, status, total, current, TransferType.Send);
        // A Uri carrying only the identifier as its path, which onStartCommand reads back with
        // getPath.
        Intent cancel = new Intent(ACTION_CANCEL, new Uri.Builder().path(peer.identifier).build(), this, TransferService.class);
        // The PendingIntent uses the notification id as its request code, and FLAG_UPDATE_CURRENT
        // lets repeated calls for a peer reuse it.
        TransferProgressNotificationBuilder.showProgress$default(notifier, null, peer.displayName,
                getString(WifiShareNotifier.getStatusText(status)), (int) WifiShareNotifier.percentOf(current, total),
                notificationId(peer), new AirDropNsdController(getString(R.string.cancel),
                        android.app.PendingIntent.getService(this, notificationId(peer), cancel, android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_MUTABLE)), 1);
    }

    private void finish(VendorInfo peer, TransferStatus status, long total) {
        // The progress reported is full for COMPLETED and 0 for every other end state.
        notifier.broadcastTransferStatus(peer, status, total, status == TransferStatus.COMPLETED ? total : 0, TransferType.Send);
        if (calls.isEmpty()) {
            // DETACH keeps the notification on screen after the service leaves the foreground, so
            // the final state stays visible.
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
        }
        // Replaces the progress notification under the same id with one that shows the end state.
        NotificationManagerCompat.from(this).notify(notificationId(peer), notification(peer, status));
        // Stops only when no other transfer is under way; otherwise the service keeps running for
        // the others.
        if (calls.isEmpty()) {
            stopSelf();
        }
    }

    /** Ends every transfer under way. */
    public void stopTransfers() {
        // Each cancelled transfer's thread then finishes as CANCELLED through send's catch and
        // finally blocks.
        for (Call call : calls.values()) {
            call.cancel();
        }
    }

    /** Without a network to share on, the transfers under way end. */
    public void refreshState() {
        // Any result other than 0 from checkNetwork ends every transfer.
        if (server.checkNetwork() != 0) {
            stopTransfers();
        }
    }

    @Override
    public void onDestroy() {
        wifiReceiver.unregister(this);
        connectionReceiver.unregister(this);
        // Calls are cancelled before shutdown so that blocked worker threads wake and report their
        // end.
        stopTransfers();
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    /**
     * The files as an old-format cpio archive, each under its path, written as it is sent; its
     * length is known beforehand, as the receiver reads that many bytes. The progress shows as the
     * bytes go.
     */
    private final class Archive extends RequestBody {
        private final VendorInfo peer;
        private final List<FileSender> senders;
        private final long total;

        Archive(VendorInfo peer, List<FileSender> senders, long total) {
            this.peer = peer;
            this.senders = senders;
            this.total = total;
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("application/x-cpio");
        }

        @Override
        public long contentLength() {
            // An old-format header is 76 bytes, then the name and its NUL; the trailer ends it.
            long length = 76 + "TRAILER!!!".length() + 1;
            for (FileSender sender : senders) {
                // Each entry adds a 76-byte header, the UTF-8 name, a NUL and the data. For
                // "./a.txt" (7 bytes) holding 100 bytes, that is 76+7+1+100 = 184, and with the
                // 76+10+1 = 87-byte trailer the total is 271.
                length += 76 + bomPath(sender).getBytes(StandardCharsets.UTF_8).length + 1 + sender.size;
            }
            // This must equal exactly what writeTo emits, since the peer reads that many bytes.
            return length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Names are written in UTF-8, as contentLength counts them; the archive is finished,
            // not closed, so the sink itself stays open.
            CpioArchiveOutputStream archive = new CpioArchiveOutputStream(sink.outputStream(),
                    CpioConstants.FORMAT_OLD_ASCII, 1, "UTF-8");
            long sent = 0;
            // Starting at -1 makes the first chunk always show progress.
            int shown = -1;
            byte[] buffer = new byte[64 * 1024];
            for (FileSender sender : senders) {
                // The declared size must match the bytes written, and commons-compress checks this
                // when the entry is closed.
                CpioArchiveEntry entry = new CpioArchiveEntry(CpioConstants.FORMAT_OLD_ASCII, bomPath(sender), sender.size);
                // Each entry is marked as a regular file with mode 0644.
                entry.setMode(CpioConstants.C_ISREG | 0644);
                archive.putArchiveEntry(entry);
                try (InputStream in = getContentResolver().openInputStream(sender.uri)) {
                    for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                        archive.write(buffer, 0, count);
                        sent += count;
                        int percent = (int) WifiShareNotifier.percentOf(sent, total);
                        // Progress is shown only when the whole percent changes, so updates stay
                        // few however many 64 KiB chunks are sent.
                        if (percent != shown) {
                            shown = percent;
                            show(peer, TransferStatus.PROGRESS, sent, total);
                        }
                    }
                }
                archive.closeArchiveEntry();
            }
            // Writes the TRAILER!!! entry that contentLength counts.
            archive.finish();
        }
    }
}
