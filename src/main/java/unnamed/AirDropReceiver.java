package unnamed;

import android.content.Context;
import android.os.StatFs;
import android.util.Log;

import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;

public final class AirDropReceiver extends AirDropUtils {

    // ===================== Fields =====================
    public final ExecutorConfig server;

    // ===================== Constructor =====================
    public AirDropReceiver(ExecutorConfig server) {
        this.server = server;
    }

    // ===================== Overrides =====================

    @Override
    public final void onClientAddress(InetAddress address) {
        String ip = address.getHostAddress();
        if (ip != null) {
            ((ServerImpl) server.owner).handleClientAddress(ip);
        }
    }

    @Override
    public final void respondToAddress(InetAddress address, DictNode info,
            ActivityCallback callback) {
        String ip = address.getHostAddress();
        if (ip == null) {
            return;
        }

        ResponseCallback transferCallback = new ResponseCallback(4, callback);
        AskRequest askerInfo = null;

        if (info != null) {
            try {
                Node senderIdNode = info.get("SenderID");
                if (senderIdNode != null) {
                    String senderId = senderIdNode.toString();
                    if (senderId != null) {
                        Node nameNode = info.get("SenderComputerName");
                        if (nameNode != null) {
                            String name = nameNode.toString();
                            if (name != null) {
                                Node deviceNode = info.get("DEVICE_TYPE");
                                if (deviceNode != null) {
                                    String device = deviceNode.toString();
                                    if (device != null) {
                                        Node sizeNode = info.get("TotalSize");
                                        if (sizeNode != null) {
                                            String sizeStr = sizeNode.toString();
                                            if (sizeStr != null) {
                                                Long totalSize = StringMatchUtils.toLongOrNull(10, sizeStr);
                                                if (totalSize != null) {
                                                    ArrayList<String> fileTypes = new ArrayList<>();
                                                    ArrayList<String> bomPaths = new ArrayList<>();

                                                    Node filesNode = info.get("Files");
                                                    ArrayNode filesArray = (filesNode instanceof ArrayNode)
                                                            ? (ArrayNode) filesNode
                                                            : null;

                                                    if (filesArray != null) {
                                                        for (Node element : filesArray.items) {
                                                            DictNode fileObj = (element instanceof DictNode)
                                                                    ? (DictNode) element
                                                                    : null;
                                                            if (fileObj != null) {
                                                                Node fileTypeNode = fileObj
                                                                        .get("FileType");
                                                                String fileType = (fileTypeNode != null)
                                                                        ? fileTypeNode.toString()
                                                                        : null;

                                                                Node bomPathNode = fileObj
                                                                        .get("FileBomPath");
                                                                String bomPath = (bomPathNode != null)
                                                                        ? bomPathNode
                                                                                .toString()
                                                                        : null;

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

        if (askerInfo == null) {
            transferCallback.respond(null);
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

        newIncoming.callback = transferCallback;

        ServerImpl serverImpl = (ServerImpl) server.owner;
        TransferRegistry incoming = serverImpl.pendingRequests;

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

            TransferRegistry incoming2 = service.registry;
            incoming2.map.put(ip, newIncoming);

            try {
                Context context = service.getApplicationContext();

                File mediaDir = new File(
                        WifiShareNotifier.getWifiShareFolderPath(context));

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
                    if (totalSize > freeSpace) {
                        service.notifier()
                                .buildAction("dev.seltadex.apps.anexplorer.share.TRANSFER_REJECT", id)
                                .send();
                    } else {
                        service.notifier()
                                .buildAction("dev.seltadex.apps.anexplorer.share.TRANSFER_ACCEPT", id)
                                .send();
                    }
                } catch (Exception e) {
                    ErrorLog.report(e);
                }

            } catch (Exception e) {
                ErrorLog.report(e);
            }
        }
    }
}
