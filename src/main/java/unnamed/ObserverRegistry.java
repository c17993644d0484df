/*
 * Indexes observer methods by lifecycle event and calls them through reflection. The constructor
 * inverts the given method-to-event map into per-event lists of method keys. invokeObservers runs
 * one such list against an observer, passing zero, one or two arguments as each key's index asks.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {
    public final HashMap eventObservers;
    public final HashMap observerEventMap;

    public ObserverRegistry(HashMap map) {
        this.observerEventMap = map;
        this.eventObservers = new HashMap();
        // Each method key lands in exactly one list because it is a map key; the order within a
        // list follows the HashMap's iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            LifecycleEvent event = (LifecycleEvent) entry.getValue();
            List list = (List) this.eventObservers.get(event);
            if (list == null) {
                list = new ArrayList();
                this.eventObservers.put(event, list);
            }
            list.add((MethodKey) entry.getKey());
        }
    }

    public static void invokeObservers(List list, LifecycleOwner lifecycleOwner, LifecycleEvent event, EventObserver observer) {
        if (list != null) {
            // Walks the list from last to first, so keys added later to a list run earlier; a null
            // list does nothing.
            for (int size = list.size() - 1; size >= 0; size--) {
                MethodKey methodKey = (MethodKey) list.get(size);
                Method method = methodKey.method;
                try {
                    int i = methodKey.index;
                    // Index 0 calls with no arguments, 1 with the owner, and 2 with the owner and
                    // the event; any other index is skipped.
                    if (i == 0) {
                        method.invoke(observer, null);
                    } else if (i == 1) {
                        method.invoke(observer, lifecycleOwner);
                    } else if (i == 2) {
                        method.invoke(observer, lifecycleOwner, event);
                    }
                } catch (IllegalAccessException e) {
                    Assertions.throwUnchecked(e);
                    return;
                } catch (InvocationTargetException e2) {
                    // Reports the exception thrown inside the called method rather than the
                    // reflection wrapper around it.
                    ErrorReporting.throwRuntimeWithCause("Failed to call observer method", e2.getCause());
                    return;
                }
            }
        }
    }
}
