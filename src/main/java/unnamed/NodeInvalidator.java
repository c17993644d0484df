/*
 * Holds two node sets for an owner and queues an invalidateNodes callback on the host's callback
 * list. A pending flag stops further queueing while it stays set.
 */
package unnamed;

public final class NodeInvalidator {
    public final NodeOwner owner;
    public final NodeHost host;
    public final MutableNodeSet primaryNodes;
    public final MutableNodeSet secondaryNodes;
    public boolean invalidationPending;

    public NodeInvalidator(NodeOwner owner, NodeHost host) {
        this.owner = owner;
        this.host = host;
        int i = NodeSets.initMarker;
        this.primaryNodes = new MutableNodeSet();
        this.secondaryNodes = new MutableNodeSet();
    }

    public final void invalidateNodes2() {
        if (!invalidationPending) {
            MethodReference callback = new MethodReference(0, this, NodeInvalidator.class, "invalidateNodes", "invalidateNodes()V", 0, 4);
            CallbackList queue = host.callbacks;
            // The indexOf check relies on MethodReference equality, so a reference equal to one
            // already queued is not added twice.
            if (queue.indexOf(callback) < 0) {
                queue.add(callback);
            }
            invalidationPending = true;
        }
    }
}
