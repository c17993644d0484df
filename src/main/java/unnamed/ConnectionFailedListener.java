package unnamed;

/**
 * Callback for a failed connection attempt; it receives the failure details.
 */
public interface ConnectionFailedListener {
    /**
     * Method to call when we fail to connect.
     */
    void onConnectionFailed(ConnectionFailure msg);
}
