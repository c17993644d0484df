/*
 * Routes back presses to registered callbacks through a BackDispatcherImpl taken from a lazy
 * wrapper. addCallback turns a callback into a handler, registers that handler with the shared
 * event dispatcher and ties it to the owner's lifecycle with an observer. The observer's lease is
 * handed to the callback. onBackPressed and setOnBackInvokedDispatcher both reach the
 * implementation through getDispatcherImpl.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class OnBackPressedDispatcher {
    public final Runnable onBackPressedCallback;
    public final LazyWrapper lazyDispatcher;

    public OnBackPressedDispatcher(Runnable onBackPressedCallback) {
        this.onBackPressedCallback = onBackPressedCallback;
        this.lazyDispatcher = new LazyWrapper(new IndexedLambda(3, this));

    }

    public final void addCallback(LifecycleOwner owner, BackPressedCallback callback) {
        EventHandler lifecycle = owner.getLifecycle();
        // Nothing is registered for an owner whose lifecycle is already DESTROYED, and no observer
        // is added.
        if (((ObservableLifecycle) lifecycle).currentState == LifecycleStage.DESTROYED) {
            return;
        }

        BackEventHandler navigationEventHandler = callback.createNavigationEventHandler$activity(new BackPressedCallbackInfo(owner, callback));
        navigationEventHandler.setEnabled(false);
        final HandlerDispatcher nel = this.getDispatcherImpl().eventDispatcher;
        LockingEventQueue pendingEventList = nel.handlers;
        // Only a handler newly added to the pending list is pushed onto the core stack. A handler
        // that already has a dispatcher is rejected through throwIllegalArgumentFormatted.
        if (pendingEventList.add(navigationEventHandler)) {
            DispatcherCore nel2 = nel.core;
            if (navigationEventHandler.dispatcher != null) {
                ThrowHelpers.throwIllegalArgumentFormatted("Handler '", navigationEventHandler, "' is already registered with a dispatcher");
                return;
            }
            // The newest handler goes to the front of the stack; refresh runs only after the
            // handler records its dispatcher.
            nel2.handlerStack.addFirst(navigationEventHandler);
            navigationEventHandler.dispatcher = nel;
            nel2.refresh();
        }
        // The lifecycle observer is wrapped in a ScopedLease and passed to the callback through
        // addCloseable.
        LifecycleHandlerObserver lifecycleEffect = new LifecycleHandlerObserver(navigationEventHandler, this, lifecycle);
        lifecycle.addObserver(lifecycleEffect);
        callback.addCloseable$activity(new ScopedLease(lifecycle, lifecycleEffect));

    }

    public final BackDispatcherImpl getDispatcherImpl() {
        return (BackDispatcherImpl) lazyDispatcher.getValue();
    }

    public final void onBackPressed() {
        BackDispatcherImpl dispatcherImpl = this.getDispatcherImpl();
        dispatcherImpl.dispatchBack();
    }

    public final void setOnBackInvokedDispatcher(OnBackInvokedDispatcher invoker) {
        BackDispatcherImpl dispatcherImpl = this.getDispatcherImpl();
        // The same platform dispatcher is added twice, wrapped as BackInvokedInput variants 0 and
        // 1, each paired with a different second argument.
        dispatcherImpl.eventDispatcher.addInput(new BackInvokedInput(invoker, 0), 1);
        dispatcherImpl.eventDispatcher.addInput(new BackInvokedInput(invoker, 1), 0);
    }

}
