/*
 * Holds a context and three service providers alongside mutable shared state: a cached instance,
 * an int state starting at 0, a listener list and a lock object. It has no logic of its own.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceBundle {
    public final Context context;
    public volatile ServiceInstance cachedValue = null;
    public final ServiceProvider primaryStore;
    public final ServiceProvider secondaryStore;
    public final ServiceProvider fallbackStore;
    public volatile int state = 0;
    /**
     * Copy-on-write lets listeners be iterated while others are added or removed, without locking.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Object lock = new Object();

    public ServiceBundle(Context context, ServiceProvider primaryStore, ServiceProvider secondaryStore, ServiceProvider fallbackStore) {
        this.context = context;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.fallbackStore = fallbackStore;
    }
}
