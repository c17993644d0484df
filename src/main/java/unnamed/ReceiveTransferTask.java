/*
 * Receives one file of an incoming transfer. The input is wrapped together with a WriteTask, and
 * the data is copied into the Wi-Fi share folder only while the server still lists the transfer as
 * pending. On failure the code logs the error, removes the transfer from the service registry,
 * marks it FAILED, aborts it and rethrows. The shared progress counter goes up by one on every
 * call that returns normally.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class ReceiveTransferTask {
    public final ExecutorConfig session;
    public final IncomingTransfer transfer;
    public final Ref.IntRef progress;
    public final int bufferSize;
    public final CoroutineScope keyFactory;

    public ReceiveTransferTask(ExecutorConfig session, IncomingTransfer transfer, Ref.IntRef progress, int bufferSize, CoroutineScope keyFactory) {
        this.session = session;
        this.transfer = transfer;
        this.progress = progress;
        this.bufferSize = bufferSize;
        this.keyFactory = keyFactory;
    }

    public final void receiveFile(String id, long fileSize, InputStream input) throws IOException {
        Ref.LongRef byteCounter = new Ref.LongRef();
        // Each file gets a fresh byte counter, which is handed to the WriteTask that the wrapping
        // stream is built with.
        WrappedInputStream fileInputStream = new WrappedInputStream(input, new WriteTask(fileSize, byteCounter, this.keyFactory, this.session, this.transfer, id, this.progress, this.bufferSize));

        ServerImpl server = (ServerImpl) this.session.owner;
        // Only a transfer whose id is still among the server's pending requests is written;
        // otherwise the input is not read here and only progress advances.
        ReceiveService service = server.pendingRequests.map.containsKey(this.transfer.id) ? server.receiveService : null;
        if (service != null) {
            Log.d("ReceiverService", "Transferring " + id + " from " + this.transfer.senderName);
            String name = transfer.fileNames.get(id);
            Context applicationContext = service.getApplicationContext();
            File saveDir = new File(WifiShareNotifier.ensureWifiShareFolder(applicationContext));
            File outFile = new File(saveDir, name);
            try {
                // The name comes from the sender, so a name like ../x would resolve outside
                // saveDir. The canonical-path check rejects it before anything is opened.
                if (!isInsideFolder(saveDir, outFile)) {
                    throw new IOException("File name points outside of the share folder: " + name);
                }
                applicationContext = service.getApplicationContext();
                OutputStream fileOutputStream = ResultUtils.openOutputStream(applicationContext, ResultUtils.prepareTarget(applicationContext, saveDir, outFile, false));
                fileOutputStream.getClass();
                // A result of -1 marks a failed copy. It is turned into an IOException so it goes
                // through the same cleanup as other errors.
                long bytes = AppInstance.copyStream(fileInputStream, fileOutputStream, fileSize);
                if (bytes == -1L) { throw new IOException("Failed to copy stream"); }
                Log.d("ReceiverService", "Received " + id + "" + name);
                // Asks the media scanner to index the new file so other apps can see it.
                MediaScannerConnection.scanFile(service, new String[]{outFile.getAbsolutePath()}, null, null);
            } catch (Exception e) {
                StringBuilder invalidUri = new StringBuilder();
                invalidUri.append("Failed writing file to ").append(outFile.getAbsolutePath());
                Log.e("ReceiverService", invalidUri.toString(), e);
                Log.d("ReceiverService", "Receiving aborted");
                service.registry.remove(this.transfer.id);
                service.setStatus(this.transfer, TransferStatus.FAILED);
                this.transfer.abort();
                throw e;
            }
        }
        // Counts this file as done, even when the transfer was not pending and nothing was
        // written.
        progress.element += 1;
    }

    /**
     * Both paths are canonicalized so that .. segments and links are resolved before the
     * comparison.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The separator stops a sibling from matching; for example, base /a/share gives the prefix
        // /a/share/, so /a/share2/f is rejected. The folder path itself does not match either.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }
}
