/*
 * Registers an AutoCloseable with a ResourceStore reached through registry.tertiary, and remembers
 * per class whether any handlers exist. Classes without handlers go into a set, so later objects
 * of that class return early. Otherwise subscriptions are created and stored for the object on
 * first sight, or the stored ones are bound to it.
 */
package unnamed;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ResourceCloser {
    public static final Logger logger = LoggerFactory.getLogger(ResourceCloser.class);
    public MultiModeHolder registry;

    @SuppressWarnings("unchecked")
    public final void register(AutoCloseable closeable) {
        ResourceStore store = (ResourceStore) registry.tertiary;
        SubscriberSet set = (SubscriberSet) store.emptyClasses;
        try {
            Class cls = closeable.getClass();
            // The check is on the class, not the instance, so every object of a class with no
            // handlers is skipped.
            if (set.contains(cls)) {
                return;
            }

            Subscription[] subscriptions = store.getSubscriptions(closeable);
            if (subscriptions == null) {
                ArrayList list = ((DelayedTaskScheduler) store.handlerFinder).findHandlers(cls).handlers;
                HandlerConfig[] arr = (HandlerConfig[]) list.toArray(new HandlerConfig[list.size()]);
                int length = arr.length;
                // With zero handlers the class is marked empty before returning, so findHandlers
                // is not consulted for it again.
                if (length == 0) {
                    set.add(cls);
                    return;
                }

                Subscription[] subscriptions1 = new Subscription[length];
                for (int i = 0; i < length; ++i) {
                    HandlerConfig subscriptionMethod = arr[i];
                    EventDispatcher dispatcher = (EventDispatcher) store.dispatcher;

                    subscriptions1[i] = CompositeAdapter.createSubscription(dispatcher, subscriptionMethod);
                }
                // The new subscriptions are stored under this object, so a later register call for
                // it takes the binding branch.
                store.putSubscriptions(closeable, subscriptions1);
            } else {
                int length = subscriptions.length;
                for (int i = 0; i < length; ++i) {
                    subscriptions[i].bind(closeable);
                }
            }
        } catch (Exception e) {
            // Exceptions from lookup, creation or binding are reported here instead of being
            // rethrown.
            Assertions.reportException(e);
        }
    }
}
