/*
 * Holds mutable state for one transfer: a paused flag, owner, handler, policy and callback, an
 * empty queue and a mode starting at TransferMode.DEFAULT.
 */
package unnamed;

import java.util.ArrayDeque;

public final class TransferState {
    public boolean paused;
    public final Object owner;
    public final TransferHandler handler;
    public TransferPolicy policy;
    public TransferMode callback;
    public final ArrayDeque queue;
    public TransferMode mode;

    public TransferState(Object owner, TransferHandler handler, TransferPolicy policy, TransferMode callback) {
        this.owner = owner;
        this.handler = handler;
        this.policy = policy;
        this.callback = callback;
        this.queue = new ArrayDeque();
        this.mode = TransferMode.DEFAULT;
    }
}
