/*
 * A single Runnable that branches on a fixed kind code and casts the stored target to the type
 * that branch needs. Only the code that builds it decides which kind goes with which target, and a
 * mismatched pair fails with ClassCastException when run. The branches cover view work such as
 * focus, simulated hover, popup fade-in, list auto-scroll and fast-scroller hiding. They also
 * cover background work: a backoff-aware fetch, starting a delegated worker, draining a task
 * queue, and managing client connections. Kinds 1 and 4 interact with their own posting, and any
 * kind outside 0 to 28 takes the default branch, which disconnects a client.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Chooses the branch in run(); it is fixed at construction.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its required type depends on kind.
     */
    public final Object target;

    public DispatchRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                ViewGroup list = ((ListHost) this.target).mList;
                list.focusableViewAvailable(list);
                return;
            }
            case 1: {
                HostView hostView = (HostView) this.target;
                // Removes any other queued post of this same runnable, so one simulated event is
                // sent per burst.
                hostView.removeCallbacks(this);
                MotionEvent lastEvent = hostView.lastMotionEvent;
                if (lastEvent != null) {
                    int actionMasked = lastEvent.getActionMasked();
                    // Skip hover-exit (10) and up (1); hover-move (7) and hover-enter (9) resend as hover-move, the rest as move (2)
                    if (actionMasked != 10 && actionMasked != 1) {
                        hostView.sendSimulatedEvent(lastEvent, actionMasked != 7 && actionMasked != 9 ? 2 : 7,
                                hostView.lastEventTime, false);
                    }
                }
                return;
            }
            case 2: {
                ActionModeHost host = (ActionModeHost) this.target;
                // 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
                host.popup.showAtLocation(host.contextView, 55, 0, 0);
                ViewAnimation fadeAnim = host.fadeAnim;
                if (fadeAnim != null) {
                    // An earlier fade is cancelled first, so two animations never drive the alpha
                    // at the same time.
                    fadeAnim.cancel();
                }
                if (host.decorInstalled) {
                    View decorView = host.decorView;
                    // The view fades in from 0 only once the decor view is laid out; otherwise it
                    // is made fully opaque and visible at once.
                    if (decorView != null && decorView.isLaidOut()) {
                        host.contextView.setAlpha(0.0f);
                        ViewAnimation animation = ViewHelper.animate(host.contextView);
                        animation.alpha(1.0f);
                        host.fadeAnim = animation;
                        animation.setListener(new FadeListener(0, this));
                        return;
                    }
                }
                host.contextView.setAlpha(1.0f);
                // 0 is View.VISIBLE.
                host.contextView.setVisibility(0);
                return;
            }
            case 3: {
                ActionCallback action = ((ActionOwner) this.target).action;
                if (action != null) {
                    action.perform();
                }
                return;
            }
            case 4: {
                ScrollAnimator helper = (ScrollAnimator) this.target;
                PopupListView listTarget = helper.target;
                RampScroller scroller = helper.scroller;
                if (helper.animating) {
                    // First frame after a start: the ramp restarts at now, a stopTime of -1 means
                    // no stop has been requested, and lastDeltaTime is set so that delta
                    // computation can run.
                    if (helper.needsReset) {
                        helper.needsReset = false;
                        long now = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.lastDeltaTime = now;
                        scroller.stopValue = 0.5f;
                    }
                    // Scrolling ends when a stop time is set and its ramp-down has fully elapsed,
                    // or when shouldAnimate reports false. Ending only clears animating; there is
                    // no repost.
                    if (scroller.stopTime > 0L
                            && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.effectiveRampDown
                            || !helper.shouldAnimate()) {
                        helper.animating = false;
                    } else {
                        // Sends one synthetic ACTION_CANCEL at (0,0) so the list drops any gesture
                        // in progress before it is scrolled programmatically.
                        if (helper.needsCancel) {
                            helper.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // 3 = MotionEvent.ACTION_CANCEL
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            listTarget.onTouchEvent(event);
                            event.recycle();
                        }
                        if (scroller.lastDeltaTime != 0L) {
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.getValueAt(now);
                            long elapsed = now - scroller.lastDeltaTime;
                            scroller.lastDeltaTime = now;
                            // The factor 4v - 4v² rises from 0 at v=0 to a peak of 1 at v=0.5,
                            // then falls back to 0 at v=1. For example, with 16 ms elapsed, v=0.5
                            // and targetVelocity 2, the list scrolls by 32; the int cast truncates
                            // toward zero.
                            int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocity);
                            helper.listView.scrollListBy(delta);
                            WeakHashMap registry = ViewHelper.registry;
                            // Reposts itself for the next animation frame, and keeps doing so
                            // until the end condition above clears animating.
                            listTarget.postOnAnimation(this);
                        } else {
                            // Reached only when lastDeltaTime is still 0, which the reset branch
                            // above prevents after a start.
                            Checks.illegalState("Cannot compute scroll delta before calling start()");
                        }
                    }
                }
                return;
            }
            case 5: {
                StateSettler settler = (StateSettler) this.target;
                // Marks this runnable as no longer pending before doing the work.
                settler.posted = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) settler.behavior;
                DragHelper dragHelper = behavior.Q;
                // While the drag helper is still settling, settling continues toward targetState;
                // otherwise targetState is applied directly, but only if the behavior is still in
                // state 2.
                if (dragHelper != null && dragHelper.isSettling()) {
                    settler.continueSettling(settler.targetState);
                } else if (behavior.P == 2) {
                    // 2 = settling
                    behavior.N(settler.targetState);
                }
                return;
            }
            case 6: {
                RetryScheduler scheduler = (RetryScheduler) this.target;
                boolean canRequest;
                // The canMakeRequest check and the inProgress flag are set under the scheduler's
                // lock, so two concurrent runs cannot both go on to start a request.
                synchronized (scheduler) {
                    canRequest = scheduler.canMakeRequest();
                    if (canRequest) {
                        synchronized (scheduler) {
                            scheduler.inProgress = true;
                        }
                    }
                }
                if (canRequest) {
                    BackoffInfo backoff = scheduler.metadata.getBackoffInfo();
                    // While the current time is inside the backoff window, retry() is called and
                    // no ID or token is fetched.
                    if (new Date(System.currentTimeMillis()).before(backoff.backoffEnd)) {
                        scheduler.retry();
                    } else {
                        // The ID and token tasks run together; the continuation gets both tasks
                        // once both are complete, and ResultHandler runs after that continuation's
                        // task completes. Both steps run on the scheduler's executor.
                        TaskResult[] waitFor = new TaskResult[1];
                        TaskResult[] idTasks = new TaskResult[2];
                        InstallationsClient installations = (InstallationsClient) scheduler.installations;
                        TaskResult idTask = idTasks[0] = installations.getId();
                        TaskResult tokenTask = idTasks[1] = installations.getToken();
                        TaskResult connectTask = waitFor[0] = TaskUtils.whenAllComplete(idTasks)
                                .continueWithTask(scheduler.executor, new TaskContinuation(scheduler, idTask, tokenTask, 3));
                        TaskUtils.whenAllComplete(waitFor)
                                .continueWith(scheduler.executor, new ResultHandler(10, scheduler, connectTask));
                    }
                }
                return;
            }
            case 7: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                String className = null;
                // The delegate's class name comes from this input key; any value that is not a
                // String counts as missing.
                Object value = worker.b.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (value instanceof String) {
                    className = (String) value;
                }
                if (TextUtils.isEmpty(className)) {
                    WorkLogger.get().logError(ConstraintTrackingWorker.k, "No worker to delegate to.");
                    // A missing or empty class name ends the work as a failure.
                    worker.i.i(new FailureResult());
                } else {
                    WorkerCreator factory = worker.b.d;
                    Context context = worker.a;
                    WorkerParameters params = worker.f;
                    factory.getClass();
                    // If creating the delegate returns null, the work also fails.
                    if ((worker.j = WorkerCreator.createWorker(context, className, params)) == null) {
                        WorkLogger.get().logDebug(ConstraintTrackingWorker.k, "No worker to delegate to.");
                        worker.i.i(new FailureResult());
                    } else {
                        WorkEntry workSpec = WorkManagerInstance.getInstance(worker.a).database.workSpecDao()
                                .getWorkSpec(worker.b.a.toString());
                        // If no stored work spec exists for this id, the work fails.
                        if (workSpec == null) {
                            worker.i.i(new FailureResult());
                        } else {
                            Context appContext = worker.a;
                            ConstraintsTracker tracker = new ConstraintsTracker(appContext,
                                    WorkManagerInstance.getInstance(appContext).taskExecutor, worker);
                            // The tracker watches just this one spec, so the check below concerns
                            // only this work.
                            tracker.replace((Collection) Collections.singletonList(workSpec));
                            if (tracker.areAllConstraintsMet(worker.b.a.toString())) {
                                WorkLogger.get().logDebug(ConstraintTrackingWorker.k,
                                        Strings.concat("Constraints met for delegate ", className));
                                try {
                                    FutureResult future = worker.j.e();
                                    // Once constraints are met, the delegate starts, and a
                                    // listener on its future passes the outcome along.
                                    future.addListener(new DelegateListener(8, worker, future, false), worker.b.c);
                                } catch (Throwable e) {
                                    Throwable[] errors = {e};
                                    WorkLogger logger = WorkLogger.get();
                                    String tag = ConstraintTrackingWorker.k;
                                    logger.logDebug(tag,
                                            Strings.concatAll("Delegated worker ", className, " threw exception in startWork."),
                                            errors);
                                    // If startWork throws, the flag read under the lock decides
                                    // the outcome: when set, the work is retried, otherwise it
                                    // fails.
                                    synchronized (worker.g) {
                                        if (worker.h) {
                                            WorkLogger.get().logDebug(tag, "Constraints were unmet, Retrying.");
                                            worker.i.i(new RetryResult());
                                        } else {
                                            worker.i.i(new FailureResult());
                                        }
                                    }
                                }
                            } else {
                                WorkLogger.get().logDebug(ConstraintTrackingWorker.k,
                                        Strings.concatAll("Constraints not met for delegate ", className, ". Requesting retry."));
                                // Unmet constraints lead to a retry, not a failure.
                                worker.i.i(new RetryResult());
                            }
                        }
                    }
                }
                return;
            }
            case 8: {
                ViewTransitionCleanup cleanup = (ViewTransitionCleanup) this.target;
                // Ends the container's transition for this view before completing the signal.
                cleanup.container.endViewTransition(cleanup.view);
                cleanup.signal.complete();
                return;
            }
            case 9:
                CallbackDispatcher.deliver(4, (ArrayList) this.target);
                return;
            case 10: {
                DialogHolder holder = (DialogHolder) this.target;
                holder.dismissListener.onDismiss(holder.dialog);
                return;
            }
            case 11: {
                PopupListView listView = (PopupListView) this.target;
                // Clears the stored hover runnable before refreshing drawable state.
                listView.hoverRunnable = null;
                listView.drawableStateChanged();
                return;
            }
            case 12:
                ((ViewUpdater) this.target).update();
                return;
            case 13: {
                FastScroller fastScroller = (FastScroller) this.target;
                ValueAnimator valueAnimator = fastScroller.showHideAnimator;
                int i = fastScroller.animationState;
                // Only states 1 and 2 proceed. State 1 also cancels the running animator, and
                // every other state returns with nothing changed.
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fastScroller.animationState = 3;
                // The hide starts from the current animated value, so an interrupted show does not
                // jump; for example, at 0.6 the animator runs from 0.6 to 0 over 500 ms.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            }
            case 14:
                ((BaseFragment) this.target).callStartTransitionListener(false);
                return;
            case 15:
                ((DeferredAction) this.target).execute();
                return;
            case 16: {
                ConnectionManager connectionManager = (ConnectionManager) this.target;
                // The pending connection becomes active and the pending slot is cleared before the
                // open task is scheduled under the name fireOpenConnection.
                connectionManager.activeConnection = connectionManager.pendingConnection;
                connectionManager.pendingConnection = null;
                OpenConnectionTask openTask = new OpenConnectionTask(connectionManager, 1);
                connectionManager.schedule("fireOpenConnection", new ConnectionTask(connectionManager, openTask, 2));
                return;
            }
            case 17:
                ((Reconnector) this.target).reconnect();
                return;
            case 18: {
                ClientDeathRecipient clientDeathRecipient = (ClientDeathRecipient) this.target;
                SparseBundleArray sparseBundleArray = clientDeathRecipient.service.clients;
                ActionHandler handle = clientDeathRecipient.handler;
                handle.getClass();
                // Removes the dead client's entry, keyed by the binder of its Messenger.
                sparseBundleArray.remove(((Messenger) handle.target).getBinder());
                return;
            }
            case 19:
                ((androidx.mediarouter.app.l) this.target).startGroupListFadeInAnimation();
                return;
            case 20:
                synchronized (this) {
                    ((PreferenceGroup) this.target).N.clear();
                }
                return;
            case 21:
                ((ApiConnection) this.target).release();
                return;
            case 22:
                ((ServiceClient) this.target).connect();
                return;
            case 23:
                ((StaggeredGridLayoutManager) this.target).Q0();
                return;
            case 24:
                drainQueue();
                return;
            case 25: {
                View view = ((ClickForwarder) this.target).holder.view;
                view.performClick();
                // Snaps drawables to their current state right after the click instead of
                // animating the change.
                view.jumpDrawablesToCurrentState();
                return;
            }
            case 26: {
                View view = (View) this.target;
                // Clears the pressed state before clicking.
                view.setPressed(false);
                view.performClick();
                return;
            }
            case 27: {
                Worker worker = (Worker) this.target;
                try {
                    // The returned result and any thrown error are both handed to the same
                    // completion object, so the caller gets an outcome on either path.
                    WorkResult result = worker.h();
                    worker.f.i(result);
                    return;
                } catch (Throwable th2) {
                    worker.f.j(th2);
                    return;
                }
            }
            case 28:
                ((ClientConnection) this.target).dispatch();
                return;
            default: {
                // The message is the client's class name followed by " disconnecting because it
                // was signed out.", and it is passed to disconnect.
                ApiClient apiClient = ((ClientConnection) ((ConnectionCallback) this.target).connection).client;
                String concat = apiClient.getClass().getName().concat(" disconnecting because it was signed out.");
                ((BaseClient) apiClient).disconnect(concat);
                return;
            }
        }
    }

    /** Runs queued tasks on the current thread until the runner has none left. */
    private final void drainQueue() {
        Context2 runner = (Context2) this.target;
        ScheduledTask task;
        synchronized (runner) {
            // runCount is incremented under the runner's lock before the first task is taken; a
            // null task means there is nothing to do.
            runner.runCount++;
            task = runner.awaitNext();
        }
        if (task == null) {
            return;
        }
        Thread currentThread = Thread.currentThread();
        // The original thread name is saved; during each task the thread carries the task's name,
        // and the saved name is restored on every exit path.
        String name = currentThread.getName();
        try {
            while (true) {
                currentThread.setName(task.name);
                Logger logger = runner.logger;
                TaskQueue queue = task.owner;
                queue.getClass();
                // Timing and log lines happen only when FINE logging is enabled; otherwise start
                // stays -1 and is never read.
                boolean isLoggable = logger.isLoggable(Level.FINE);
                long start;
                if (isLoggable) {
                    start = System.nanoTime();
                    IteratorFactory.logTask(logger, task, queue, "starting");
                } else {
                    start = -1L;
                }
                long delay;
                try {
                    delay = task.runOnce();
                } catch (Throwable th) {
                    if (isLoggable) {
                        IteratorFactory.logTask(logger, task, queue,
                                "failed a run in " + IteratorFactory.formatDuration(System.nanoTime() - start));
                    }
                    // After logging, the failure is rethrown to the outer handler, which runs the
                    // failure bookkeeping.
                    throw th;
                }
                if (isLoggable) {
                    IteratorFactory.logTask(logger, task, queue,
                            "finished run in " + IteratorFactory.formatDuration(System.nanoTime() - start));
                }
                synchronized (runner) {
                    // The run is recorded with its returned delay, and the next task is taken
                    // inside the same locked block.
                    runner.afterRun(task, delay, true);
                    task = runner.awaitNext();
                }
                if (task == null) {
                    currentThread.setName(name);
                    return;
                }
            }
        } catch (Throwable th) {
            try {
                synchronized (runner) {
                    // On failure, afterRun gets delay -1 and false. An InterruptedException is
                    // absorbed after the interrupt flag is restored; any other throwable
                    // propagates to the caller.
                    runner.afterRun(task, -1L, false);
                }
                if (!(th instanceof InterruptedException)) {
                    throw th;
                }
                Thread.currentThread().interrupt();
            } finally {
                currentThread.setName(name);
            }
        }
    }
}
