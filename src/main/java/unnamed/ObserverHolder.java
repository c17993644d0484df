/*
 * Holds a copy-on-write observer set, whose iterators see snapshots, and a volatile state
 * reference visible across threads.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ObserverHolder {
    public final CopyOnWriteArraySet<Object> observers;
    public volatile ObservedState state;

    public ObserverHolder() {
        this.observers = new CopyOnWriteArraySet<>();
    }
}
