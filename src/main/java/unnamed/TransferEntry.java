package unnamed;

import dev.seltadex.apps.anexplorer.share.base.Peer;

/** A row of the transfer list: the peer, which way the files go, and where the transfer stands. */
public final class TransferEntry {
    public final Peer peer;
    public final TransferType direction;
    /** The peer's kind of device, which picks the row's icon. */
    public final String deviceType;
    /**
     * The only mutable field; null until a status is first set.
     */
    public TransferStatus status;

    public TransferEntry(Peer peer, TransferType direction, String deviceType) {
        this.peer = peer;
        this.direction = direction;
        this.deviceType = deviceType;
    }
}
