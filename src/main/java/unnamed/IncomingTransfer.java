package unnamed;

import com.dd.plist.NSDictionary;

import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * A transfer a peer asked to send, known by the peer's address (its id). callback answers the
 * peer's /Ask: a dictionary accepts, null refuses.
 */
public final class IncomingTransfer {
    public final String id;
    public final ExecutorConfig server;
    public final String senderId;
    public final String senderName;
    public final String deviceType;
    public final List<String> fileTypes;
    public final List<String> bomPaths;
    public final long totalSize;
    /** The name each file is saved under, by its path in the upload. */
    public final Map<String, String> fileNames = new HashMap<>();
    /**
     * Set after construction and null until then; abort checks for that.
     */
    public CompletableFuture<NSDictionary> callback;
    /** The bytes of the files received whole so far, and the percent of all last shown. */
    public long receivedBytes;
    public double lastPercent;

    public IncomingTransfer(String id, ExecutorConfig server, String senderId, String senderName, String deviceType,
            List<String> fileTypes, List<String> bomPaths, long totalSize) {
        this.id = id;
        this.server = server;
        this.senderId = senderId;
        this.senderName = senderName;
        this.deviceType = deviceType;
        this.fileTypes = fileTypes;
        this.bomPaths = bomPaths;
        this.totalSize = totalSize;
        // Each file is saved under the last part of its upload path, so "a/x.jpg" and "b/x.jpg"
        // both map to "x.jpg".
        for (String bomPath : bomPaths) {
            fileNames.put(bomPath, new File(bomPath).getName());
        }
    }

    /** The transfer failed: a peer still waiting for an answer is refused, and the failure shows. */
    public void abort() {
        if (callback != null) {
            // complete only acts on a future that is not yet done, so an /Ask already answered
            // keeps its answer.
            callback.complete(null);
        }
        ReceiveService service = ((ServerImpl) server.owner).receiveService;
        if (service != null) {
            service.getNotifier().showFailure(this);
        }
    }
}
