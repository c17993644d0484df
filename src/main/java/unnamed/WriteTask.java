package unnamed;

import android.content.Context;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.share.ReceiveService;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * Counts the bytes of one received file into read and shows the transfer's progress each time it
 * moves on by a tenth of a percent; progress counts the files received whole. The scope and buffer size are the caller's; it reports on the
 * reading thread, so no update can overtake a later one.
 */
public final class WriteTask implements ProgressListener {
    public final long fileSize;
    public final Ref.LongRef read;
    public final ExecutorConfig session;
    public final IncomingTransfer transfer;
    public final String id;
    public final Ref.IntRef progress;

    public WriteTask(long fileSize, Ref.LongRef read, CoroutineScope scope, ExecutorConfig session,
            IncomingTransfer transfer, String id, Ref.IntRef progress, int bufferSize) {
        this.fileSize = fileSize;
        this.read = read;
        this.session = session;
        this.transfer = transfer;
        this.id = id;
        this.progress = progress;
    }

    @Override
    public void onBytesRead(int count) {
        read.element += count;
        // Bytes of earlier files plus this one so far: 3,000 before and 500 now give 3,500.
        long bytes = transfer.receivedBytes + read.element;
        if (read.element >= fileSize) {
            transfer.receivedBytes += fileSize;
        }
        ServerImpl server = (ServerImpl) session.owner;
        ReceiveService service = server.receiveService;
        // Progress of a transfer that is no longer registered is dropped, so a cancelled one does
        // not bring its notification back.
        if (service == null || !server.pendingRequests.map.containsKey(transfer.id)) {
            return;
        }
        double percent = WifiShareNotifier.percentOf(bytes, transfer.totalSize);
        // With lastPercent at 12.30, a reading of 12.38 is skipped and 12.41 is shown.
        if (percent - transfer.lastPercent < 0.1) {
            return;
        }
        // Stored only when shown, so small steps add up until they pass 0.1.
        transfer.lastPercent = percent;
        TransferNotifications notifier = service.getNotifier();
        Context context = (Context) notifier.context;
        int files = transfer.bomPaths.size();
        // Tagged by transfer id under the shared id 2, so each transfer keeps its own
        // notification. The file number is 1-based: after 2 whole files the argument is 3. The
        // (int) cast truncates, so 99.9 percent shows 99.
        notifier.showProgressNotification(transfer.id,
                context.getResources().getQuantityString(R.plurals.transfer_progress_title, files, files, transfer.senderName),
                context.getString(R.string.status_progress),
                context.getString(R.string.transfer_progress_desc, progress.element + 1, files),
                (int) percent, 2,
                new AirDropNsdController(notifier.getStringResource(R.string.cancel),
                        notifier.createActivityIntent("dev.seltadex.apps.anexplorer.share.TRANSFER_CANCEL", transfer.id)));
    }
}
