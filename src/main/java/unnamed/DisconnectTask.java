/*
 * Runs one of two actions on a ConnectionManager, chosen by kind. Kind 0 unbinds the service
 * connection if one is bound, clears the field and then clears the registry's entries. Any other
 * kind applies the manager's pending state with reason DISCONNECTED, and does nothing when there
 * is no pending state.
 */
package unnamed;

public final class DisconnectTask implements Runnable {
    public final int kind;
    public final ConnectionManager owner;

    public DisconnectTask(ConnectionManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ConnectionManager connectionManager = this.owner;
        switch (i) {
            case 0:
                BoundServiceConnection boundServiceConnection = connectionManager.serviceConnection;
                if (boundServiceConnection != null) {
                    connectionManager.context.unbindService(boundServiceConnection);
                    // Clearing the field after unbinding means a second kind-0 run skips
                    // unbindService. The registry is cleared whether or not a connection was
                    // bound.
                    connectionManager.serviceConnection = null;
                }
                connectionManager.registry.entries.clear();
                return;

            default:
                PendingState pendingState = connectionManager.pendingState;
                if (pendingState != null) {
                    connectionManager.applyState(pendingState, StateReason.DISCONNECTED);
                    return;
                }
                return;
        }
    }
}
