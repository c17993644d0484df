/*
 * Binds a coroutine context to a lifecycle. If the lifecycle is already DESTROYED at construction,
 * the context's job is cancelled at once. On each later event where the state compares at or below
 * DESTROYED, this observer passes itself to onSecondEvent and cancels the job if one exists.
 * getCoroutineContext returns the stored context as is.
 */
package unnamed;

public final class LifecycleBinding2 implements EventObserver, CoroutineScope {
    public final EventHandler lifecycle;
    public final CoroutineScope4 state;

    public LifecycleBinding2(EventHandler lifecycle, CoroutineScope4 state) {
        state.getClass();
        this.lifecycle = lifecycle;
        this.state = state;
        if (((LifecycleImpl) lifecycle).state == LifecycleState.DESTROYED) {
            TaskApiCall2 job = (TaskApiCall2) state.get(AppInstance.jobKey);
            if (job != null) {
                job.cancel(null);
            }
        }
    }

    @Override
    public final CoroutineScope4 getCoroutineContext() {
        return state;
    }

    @Override
    public final void onLifecycleEvent(LifecycleOwner source, LifecycleEvent event) {
        EventHandler eventHandler = lifecycle;
        if (((LifecycleImpl) eventHandler).state.compareTo(LifecycleState.DESTROYED) <= 0) {
            eventHandler.onSecondEvent(this);
            TaskApiCall2 job = (TaskApiCall2) state.get(AppInstance.jobKey);
            if (job != null) {
                job.cancel(null);
            }
        }
    }
}
