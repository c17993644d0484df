package unnamed;

/** Which way a Wi-Fi share transfer goes: sent by TransferService or received by ReceiveService. */
public enum TransferType {
    /**
     * Compared with == in TransferTask, so Send and Receive rows of one peer stay apart.
     */
    Send,
    Receive
}
