/*
 * Ties one image request to its view target, an optional lifecycle and its job. start registers
 * with the lifecycle and records itself as the view's tracker, disposing the previous one, so each
 * view state holds one tracker at a time. dispose cancels the job and unregisters the observers.
 * assertActive cancels work for detached views, and onLifecycleEvent replaces the view's job with
 * a HistoryLoadTask under the view state's lock.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ViewRequestTracker implements RequestDelegate, RequestLifecycle {

    public final ImageLoader loader;
    public final Request request;
    public final ViewTarget target;
    public final Lifecycle listener;
    public final Job3 job;

    public ViewRequestTracker(
            final ImageLoader imageLoader,
            final Request request,
            final ViewTarget viewTarget,
            final Lifecycle lifecycle,
            final Job3 job) {
        this.loader = imageLoader;
        this.request = request;
        this.target = viewTarget;
        this.listener = lifecycle;
        this.job = job;
    }

    @Override
    public final Object awaitStarted(final Continuation continuation) {
        Lifecycle value = this.listener;
        if (value != null) {
            // With a lifecycle, the wait is delegated to DefaultDispatchers.resolveSize; without
            // one, Unit is returned at once.
            return DefaultDispatchers.resolveSize(value, continuation);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void assertActive() {
        boolean attached = this.target.view.isAttachedToWindow();
        if (!attached) {
            ViewRequestState state = ViewRequests.getRequestState(this.target.view);
            ViewRequestTracker prevRequest = state.tracker;
            if (prevRequest != null) {
                prevRequest.dispose();
            }
            // The tracker is still recorded, replacing and disposing the old one, before the
            // CancellationException stops the request.
            state.tracker = this;
            throw new CancellationException("'ViewTarget.view' must be attached to a window.");
        }
    }

    public final void dispose() {
        this.job.cancel(null);

        // The target is removed as an observer only when it is one and a lifecycle exists; this
        // tracker is removed whenever a lifecycle exists.
        boolean targetLifecycle = this.target instanceof LifecycleObserver;
        Lifecycle requestListener = this.listener;
        if (targetLifecycle) {
            if (requestListener != null) {
                requestListener.removeObserver((LifecycleObserver) this.target);
            }
        }
        if (requestListener != null) {
            requestListener.removeObserver(this);
        }
    }

    @Override
    public final void onLifecycleEvent(LifecycleOwner owner) {
        ViewRequestState state = ViewRequests.getRequestState(this.target.view);

        Job3 existingJob;

        synchronized (state) {
            existingJob = state.job;
            if (existingJob != null) {
                // Cancelling before launching, all under the state's lock, leaves at most one job
                // per view even when events arrive concurrently.
                existingJob.cancel(null);
            }

            GlobalScope scope = GlobalScope.INSTANCE;
            CoroutineContext context = Dispatchers.getMain().getImmediate();

            HistoryLoadTask continuation = new HistoryLoadTask(state, null, 16);
            existingJob = CommonHelpers.launch(scope, context, null, continuation, 2);

            state.job = existingJob;
            state.request = null;
        }
    }

    @Override
    public final void start() {
        Lifecycle requestListener = this.listener;
        if (requestListener != null) {
            requestListener.addObserver(this);
        }

        ViewTarget target = this.target;
        if (target instanceof LifecycleObserver) {

            if (requestListener != null) {
                LifecycleObserver lifecycleTarget = (LifecycleObserver) target;
                // The target is removed and then added again, after this tracker.
                requestListener.removeObserver(lifecycleTarget);
                requestListener.addObserver(lifecycleTarget);
            }
        }

        ViewRequestState state = ViewRequests.getRequestState(target.view);
        ViewRequestTracker prev = state.tracker;
        if (prev != null) {
            prev.dispose();
        }
        state.tracker = this;
    }
}
