/*
 * Keeps event callbacks grouped by type in a map that is guarded by synchronized. addListener
 * files every callback under the DefaultDispatchers key, mapped to the executor that should run
 * it. A callback that is added again replaces its previous executor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ListenerRegistry implements EventSubscriber, EventPublisher {
    public final HashMap listenersByType;
    public ArrayDeque pending;

    public ListenerRegistry() {
        // reading INSTANCE makes sure the singleton class is loaded
        DefaultSingleton singleton = DefaultSingleton.INSTANCE;
        this.listenersByType = new HashMap<>();
        this.pending = new ArrayDeque<>();
    }

    public final synchronized void addListener(Executor executor, EventCallback callback) {
        if (!this.listenersByType.containsKey(DefaultDispatchers.class)) {
            this.listenersByType.put(DefaultDispatchers.class, new ConcurrentHashMap<>());
        }
        ((ConcurrentHashMap) this.listenersByType.get(DefaultDispatchers.class)).put(callback, executor);
    }
}
