/*
 * Holds an enabled flag for back navigation and passes it to the BackEventHandler objects it
 * creates. Each handler combines that flag with its own attached state and asks its dispatcher to
 * recompute enabled callbacks when the result changes. remove() closes the registered closeables
 * first, then removes every created handler, and empties both lists. Subclasses supply the action
 * in handleOnBackPressed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callback for handling events relating to back navigation.
 */
public abstract class BackPressedCallback {
    private final ArrayList eventHandlers;
    private boolean isEnabled;

    private final CopyOnWriteArrayList<AutoCloseable> closeables;

    public BackPressedCallback(boolean enabled) {
        this.eventHandlers = new ArrayList();
        this.isEnabled = enabled;
        this.closeables = new CopyOnWriteArrayList<>();
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;

        // A handler's effective state is attached && isEnabled, so a detached handler stays
        // disabled even when the callback is enabled. The dispatcher is told only when that value
        // actually changes and the handler has a dispatcher link.
        for (Object eventHandler : this.eventHandlers) {
            BackEventHandler handler = (BackEventHandler) eventHandler;
            boolean newEnabled = handler.attached && isEnabled;
            if (handler.enabled != newEnabled) {
                handler.enabled = newEnabled;
                DispatcherLink helper = handler.dispatcherLink;
                if (helper != null) {
                    helper.dispatcher.updateEnabledCallbacks();
                }
            }
        }
    }

    public abstract void handleOnBackPressed();

    public final void remove() {
        Iterator<AutoCloseable> iterator = closeables.iterator();

        while (iterator.hasNext()) {
            AutoCloseable closeable = iterator.next();
            CloseUtils.close(closeable);
        }

        closeables.clear();

        for (Object eventHandler : eventHandlers) {
            BackEventHandler handler = (BackEventHandler) eventHandler;
            handler.remove();
        }

        this.eventHandlers.clear();
    }

    public final BackEventHandler createNavigationEventHandler$activity(BackEventInput input) {
        BackEventHandler element = new BackEventHandler(this, input);
        eventHandlers.add(element);
        return element;
    }

    public final void addCloseable$activity(CallbackCloseable closeable) {
        closeables.add(closeable);
    }
}
