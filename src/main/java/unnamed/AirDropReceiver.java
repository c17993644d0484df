/*
 * Answers incoming transfer requests from peers on the local network, keyed by the peer's IP text.
 * respondToAddress reads the sender's property-list request and builds an IncomingTransfer. It
 * stores that transfer, with the caller's future, in the server's pendingRequests and, when a
 * receive service is running, in that service's registry too. It then accepts or rejects the
 * transfer by comparing the announced total size with free space in the share folder.
 * onClientAddress cancels whatever transfer the server holds for an address. Both methods cast
 * server.owner to ServerImpl, so that owner must be a ServerImpl.
 */
package unnamed;

import android.content.Context;
import android.os.StatFs;
import android.util.Log;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import kotlin.text.StringsKt;

public final class AirDropReceiver {

    // ===================== Fields =====================
    public final ExecutorConfig server;

    // ===================== Constructor =====================
    public AirDropReceiver(ExecutorConfig server) {
        // Its owner is cast to ServerImpl to reach the pending requests, the receive service and
        // transfer cancelling.
        this.server = server;
    }

    // ===================== Handlers =====================

    public final void onClientAddress(InetAddress address) {
        // getHostAddress gives the IP text used as the key in every registry here; when it is
        // null, nothing is cancelled.
        String ip = address.getHostAddress();
        if (ip != null) {
            ((ServerImpl) server.owner).cancelTransfer(ip);
        }
    }

    public final void respondToAddress(InetAddress address, NSDictionary info,
            CompletableFuture<NSDictionary> callback) {
        String ip = address.getHostAddress();
        if (ip == null) {
            return;
        }

        CompletableFuture<NSDictionary> transferCallback = callback;
        AskRequest askerInfo = null;

        // Every top-level field must be present: a missing SenderID, SenderComputerName,
        // DEVICE_TYPE or TotalSize at any level of this chain leaves askerInfo null, so the
        // request is answered with null below.
        if (info != null) {
            try {
                NSObject senderIdNode = info.get("SenderID");
                if (senderIdNode != null) {
                    String senderId = senderIdNode.toString();
                    if (senderId != null) {
                        NSObject nameNode = info.get("SenderComputerName");
                        if (nameNode != null) {
                            String name = nameNode.toString();
                            if (name != null) {
                                NSObject deviceNode = info.get("DEVICE_TYPE");
                                if (deviceNode != null) {
                                    String device = deviceNode.toString();
                                    if (device != null) {
                                        NSObject sizeNode = info.get("TotalSize");
                                        if (sizeNode != null) {
                                            String sizeStr = sizeNode.toString();
                                            if (sizeStr != null) {
                                                // TotalSize must be a plain base-10 long such as
                                                // "52428800"; text like "50MB", or a value beyond
                                                // the long range, gives null and the request is
                                                // dropped.
                                                Long totalSize = StringsKt.toLongOrNull(sizeStr, 10);
                                                if (totalSize != null) {
                                                    ArrayList<String> fileTypes = new ArrayList<>();
                                                    ArrayList<String> bomPaths = new ArrayList<>();

                                                    // Files is optional: if it is absent or not an
                                                    // array, the transfer still goes ahead with two
                                                    // empty lists.
                                                    NSObject filesNode = info.get("Files");
                                                    NSArray filesArray = (filesNode instanceof NSArray)
                                                            ? (NSArray) filesNode
                                                            : null;

                                                    if (filesArray != null) {
                                                        for (NSObject element : filesArray.getArray()) {
                                                            // Array elements that are not dictionaries are
                                                            // skipped.
                                                            NSDictionary fileObj = (element instanceof NSDictionary)
                                                                    ? (NSDictionary) element
                                                                    : null;
                                                            if (fileObj != null) {
                                                                NSObject fileTypeNode = fileObj
                                                                        .get("FileType");
                                                                String fileType = (fileTypeNode != null)
                                                                        ? fileTypeNode.toString()
                                                                        : null;

                                                                NSObject bomPathNode = fileObj
                                                                        .get("FileBomPath");
                                                                String bomPath = (bomPathNode != null)
                                                                        ? bomPathNode
                                                                                .toString()
                                                                        : null;

                                                                // A file is kept only when it has both FileType and
                                                                // FileBomPath, so the two lists stay the same length
                                                                // and index i in each describes the same file.
                                                                if (fileType != null
                                                                        && bomPath != null) {
                                                                    fileTypes.add(fileType);
                                                                    bomPaths.add(bomPath);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    askerInfo = new AskRequest(
                                                            senderId,
                                                            name,
                                                            device,
                                                            fileTypes,
                                                            bomPaths,
                                                            totalSize);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("AirDropServer",
                        "Failed to extract request data from " + ip,
                        e);
            }
        }

        // Completing with null answers the peer with no dictionary, and no transfer is registered.
        if (askerInfo == null) {
            transferCallback.complete(null);
            return;
        }

        IncomingTransfer newIncoming = new IncomingTransfer(
                ip,
                server,
                askerInfo.senderId,
                askerInfo.senderName,
                askerInfo.deviceType,
                askerInfo.fileTypes,
                askerInfo.bomPaths,
                askerInfo.totalSize);

        // The caller's future is left on the transfer; from here on, this method does not complete
        // it.
        newIncoming.callback = transferCallback;

        ServerImpl serverImpl = (ServerImpl) server.owner;
        TransferRegistry incoming = serverImpl.pendingRequests;

        // The transfer is registered with the server before the service check, so it is stored
        // even when no receive service is running; in that case nothing here accepts or rejects
        // it.
        incoming.map.put(ip, newIncoming);

        ReceiveService service = serverImpl.receiveService;
        if (service != null) {
            Log.d("ReceiverService",
                    StringUtils2.concat(
                            "Asking from ",
                            askerInfo.senderName,
                            " (",
                            ip,
                            ")"));

            // The service keeps its own map by IP as well, so both maps refer to the same
            // IncomingTransfer.
            service.registry.map.put(ip, newIncoming);

            try {
                Context context = service.getApplicationContext();

                File mediaDir = new File(
                        WifiShareNotifier.getWifiShareFolderPath(context));
                // A folder not made yet has no free space to read: it is made first.
                mediaDir.mkdirs();

                // File.getFreeSpace returns 0 when the disk is full and also when the path names
                // no partition, so a 0 triggers a second reading through StatFs.
                long freeSpace = mediaDir.getFreeSpace();
                if (freeSpace == 0L) {
                    String path = mediaDir.getAbsolutePath();
                    StatFs stat;
                    try {
                        stat = new StatFs(path);
                    } catch (Exception e) {
                        stat = null;
                    }
                    if (stat != null) {
                        // Free bytes are block size times free blocks, for example 4096 ×
                        // 1,000,000 = 4,096,000,000; if StatFs cannot be created, free space stays
                        // 0.
                        long blockSize = stat.getBlockSizeLong();
                        long blocks = stat.getFreeBlocksLong();
                        freeSpace = blockSize * blocks;
                    } else {
                        freeSpace = 0L;
                    }
                }

                String id = newIncoming.id;
                long totalSize = newIncoming.totalSize;

                try {
                    // Only a size strictly above free space is rejected. With 5,000,000 bytes
                    // free, a request of 5,000,000 is accepted and one of 5,000,001 is rejected; a
                    // TotalSize of 0 is accepted even when free space reads 0. The decision goes
                    // out as an activity intent carrying the transfer id.
                    if (totalSize > freeSpace) {
                        service.getNotifier()
                                .createActivityIntent("dev.seltadex.apps.anexplorer.share.TRANSFER_REJECT", id)
                                .send();
                    } else {
                        service.getNotifier()
                                .createActivityIntent("dev.seltadex.apps.anexplorer.share.TRANSFER_ACCEPT", id)
                                .send();
                    }
                } catch (Exception e) {
                    // A failed send is logged and not rethrown, leaving the transfer registered
                    // with no decision.
                    ErrorLogger.logError(e, false);
                }

            } catch (Exception e) {
                // Failures getting the context or the folder path are logged; the transfer stays
                // in both registries.
                ErrorLogger.logError(e, false);
            }
        }
    }
}
