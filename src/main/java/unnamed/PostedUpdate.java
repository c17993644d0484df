/*
 * Runnable that, when run, asks the owner to prepare the item and then update it with the captured
 * timestamp and force flag, in that order.
 */
package unnamed;

public final class PostedUpdate implements Runnable {
    public final UpdateItem item;
    public final UpdateOwner owner;
    public final long timestamp;
    public final boolean force;

    public PostedUpdate(UpdateOwner owner, UpdateItem item, long timestamp, boolean force) {
        this.item = item;
        this.timestamp = timestamp;
        this.force = force;
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.prepare(item);
        owner.update(item, timestamp, force);
    }
}
