/*
 * Ties a LiveData observer to a lifecycle owner. On each lifecycle event it removes the observer
 * once the owner is destroyed; otherwise it marks the observer active while the owner's state is
 * at least STARTED. detach unregisters this binding from the owner's lifecycle.
 */
package unnamed;

public final class LifecycleBinding extends ObserverWrapper implements LifecycleEventObserver {
    public final LifecycleOwner owner;
    public final LiveData liveData;

    public LifecycleBinding(LiveData liveData, LifecycleOwner owner, Consumer consumer) {
        super(liveData, consumer);
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        LifecycleOwner currentOwner = this.owner;
        LifecycleState state = ((LifecycleRegistry) currentOwner.getLifecycle()).state;
        // A destroyed owner ends the binding: the observer is removed from the LiveData, and the
        // loop below never runs.
        if (state == LifecycleState.DESTROYED) {
            this.liveData.removeObserver(this.observer);
            return;
        }
        LifecycleState previousState = null;
        // repeat while the lifecycle state changes during the callback
        while (previousState != state) {
            activeStateChanged(shouldBeActive());
            previousState = state;
            state = ((LifecycleRegistry) currentOwner.getLifecycle()).state;
        }
    }

    @Override
    public final void detach() {
        this.owner.getLifecycle().removeObserver(this);
    }

    @Override
    public final boolean isOwner(LifecycleOwner lifecycleOwner) {
        // Compares by identity, so only the exact owner object passed to the constructor matches.
        return this.owner == lifecycleOwner;
    }

    @Override
    public final boolean shouldBeActive() {
        LifecycleState state = ((LifecycleRegistry) this.owner.getLifecycle()).state;
        LifecycleState started = LifecycleState.STARTED;
        state.getClass();
        // Enum compareTo follows declaration order, so STARTED and every constant declared after
        // it count as active.
        return state.compareTo(started) >= 0;
    }
}
