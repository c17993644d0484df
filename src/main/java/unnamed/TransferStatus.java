package unnamed;

/** Where a Wi-Fi share transfer stands; WifiShareNotifier.getStatusText names each by its place. */
public enum TransferStatus {
    /**
     * Text is chosen by position, so new values go only at the end.
     */
    NONE,
    WAITING_FOR_CONFIRM,
    SENDING,
    DECLINED,
    PROGRESS,
    COMPLETED,
    FAILED,
    CANCELLED
}
