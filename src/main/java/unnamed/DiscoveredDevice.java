package unnamed;

import java.io.Serializable;

/**
 * A peer of the share screen with where a transfer to it stands, as TransferService broadcasts it
 * ("EXTRA_TRANSFER_STATUS_UPDATED"), or a transfer from a peer as ReceiveService does: total and
 * current are bytes.
 */
public final class DiscoveredDevice implements Serializable {
    public VendorInfo device;
    /**
     * A new entry has no transfer yet and counts as a send.
     */
    public TransferStatus state = TransferStatus.NONE;
    public String id;
    /**
     * total and current are both byte counts; progress is current out of total.
     */
    public long total;
    public long current;
    public TransferType direction = TransferType.Send;
}
