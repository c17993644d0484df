package unnamed;

import java.util.List;

/** What a peer's /Ask names: who sends, from what kind of device, which files and how many bytes. */
public final class AskRequest {
    public final String senderId;
    public final String senderName;
    public final String deviceType;
    /**
     * Both lists are kept as given, not copied. totalSize is the sender's own figure.
     */
    public final List<String> fileTypes;
    public final List<String> bomPaths;
    public final long totalSize;

    public AskRequest(String senderId, String senderName, String deviceType, List<String> fileTypes,
            List<String> bomPaths, long totalSize) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.deviceType = deviceType;
        this.fileTypes = fileTypes;
        this.bomPaths = bomPaths;
        this.totalSize = totalSize;
    }
}
