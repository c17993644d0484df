/*
 * Holds a target, an argument and an extra object plus an integer task type, and on run() casts
 * those three slots to the types the selected case expects and carries out one deferred action.
 * The actions are unrelated: setting HTTP response headers, releasing an AudioTrack, binding a
 * media controller, logging personalization assignments, forwarding upload and request callbacks,
 * chaining futures, and starting WebView. Callers must pass objects that match the type code, or
 * run() fails with a ClassCastException. Any code from 29 upward, or any negative code, reaches
 * the default WebView start-up callback case.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import com.google.android.material.chip.Chip;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.microsoft.clarity.ClarityConfig;
import com.microsoft.clarity.a.I;

import java.net.URI;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * Second input of the selected case; which type it must hold depends on taskType.
     */
    public final Object argument;
    /**
     * Third input of the selected case, often a String label, an exception or a callback.
     */
    public final Object extra;
    /**
     * Chooses the switch case in run(); codes 0 to 28 have their own cases and every other value
     * reaches the default case.
     */
    public final int taskType;
    /**
     * Main object the selected case acts on.
     */
    public final Object target;

    public TaskRunnable(Object target, Object argument, Object extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Same slots as the first constructor, but typed so that a String can be passed as extra and
     * an Object as argument.
     */
    public TaskRunnable(Object target, String extra, Object argument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.extra = extra;
        this.argument = argument;
    }

    /**
     * Fixes task type 10: the drawable is shown in the image view only while the view's tag still
     * equals the given string.
     */
    public TaskRunnable(String extra, ImageView imageView, Drawable argument) {
        this.taskType = 10;
        this.extra = extra;
        this.target = imageView;
        this.argument = argument;
    }

    /**
     * Fixes task type 17, which sends a custom session command named by the string with the bundle
     * as its arguments.
     */
    public TaskRunnable(ControllerInfo controllerInfo, SessionController sessionController, String str, Bundle bundle) {
        this.taskType = 17;
        this.target = sessionController;
        this.extra = str;
        this.argument = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int visibility;
        switch (this.taskType) {
            case 0:
                ResponseWriter responseWriter = (ResponseWriter) this.target;
                ResultHolder resultHolder = (ResultHolder) this.argument;
                String str = (String) this.extra;
                // The result size becomes the writer's recorded length and the Content-Length
                // header, and the extra slot supplies the Content-Type header.
                long j = resultHolder.size;
                responseWriter.length = j;
                RequestBuilder requestBuilder = responseWriter.builder;
                requestBuilder.setHeader("Content-Length", Long.toString(j));
                requestBuilder.setHeader("Content-Type", str);
                // The subscription is submitted to the writer before start() is called, so the
                // writer already holds it when it begins.
                SubscriptionContext subscriptionContext = new SubscriptionContext(responseWriter, resultHolder, new SimpleTask(6, responseWriter), 16);
                responseWriter.submit(subscriptionContext);
                subscriptionContext.start();
                return;
            case 1:
                AudioTrack audioTrack = (AudioTrack) this.target;
                Handler handler = (Handler) this.argument;
                ReleaseCallback releaseCallback = (ReleaseCallback) this.extra;
                try {
                    // Flush comes before release; the finally block runs whether or not either
                    // call throws.
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The release callback is posted only while the handler's looper thread is
                    // alive, because a message posted to a dead looper would never run.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ReleaseTask(12, releaseCallback));
                    }
                    // Shared reference count under a lock: the last user shuts the executor down
                    // and clears it. For example, a count of 1 drops to 0 and triggers shutdown,
                    // while a count of 2 drops to 1 and leaves the executor running. The getClass
                    // call throws NullPointerException if the executor is already null.
                    synchronized (ExecutorHolder.lock) {
                        int i = ExecutorHolder.refCount - 1;
                        ExecutorHolder.refCount = i;
                        if (i == 0) {
                            ExecutorHolder.executor.getClass();
                            ExecutorHolder.executor.shutdown();
                            ExecutorHolder.executor = null;
                        }
                    }
                }
            case 2:
                NotificationCastManager notificationCastManager = (NotificationCastManager) this.target;
                final BaseMediaActivity baseMediaActivity = (BaseMediaActivity) this.argument;
                final ListContinuation onMediaControllerSetCallback = (ListContinuation) this.extra;
                // The pending content-view job is cleared before any checks, so it is cleared even
                // when the activity is no longer usable.
                notificationCastManager.setContentViewJob(null);
                // Nothing else happens unless the activity is still alive and the preference check
                // passes.
                if (ActivityStates.isAlive(baseMediaActivity) && PreferenceUtils.isEnabled(baseMediaActivity)) {
                    try {
                        FutureResult futureResult = baseMediaActivity.controllerFuture;
                        // A missing controller future is reported through throwUninitialized
                        // rather than being dereferenced.
                        if (futureResult == null) {
                            ActivityOptionsFactory.throwUninitialized("controllerFuture");
                            throw null;
                        }
                        // get() waits for the controller. Any exception from waiting or from the
                        // binding steps below is logged without being rethrown, and a null
                        // controller leaves the activity unbound.
                        Object obj = futureResult.get();
                        final SessionController controller = (SessionController) obj;
                        if (controller != null) {
                            // Repeat mode is reset to 0 and shuffle is disabled before binding.
                            // The bound flag is set before onControllerReady and the caller's
                            // callback see the controller.
                            controller.setRepeatMode(0);
                            controller.setShuffleModeEnabled(false);
                            baseMediaActivity.bindController(controller, true);
                            baseMediaActivity.controllerBound = true;
                            baseMediaActivity.onControllerReady(controller);
                            onMediaControllerSetCallback.invoke(controller);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        ErrorLogger.logException(e, false);
                        return;
                    }
                }
                return;
            case 3:
                ExperimentState experimentState = (ExperimentState) this.target;
                String key = (String) this.extra;
                AssignmentPayload assignmentPayload = (AssignmentPayload) this.argument;
                TaggedHolder taggedHolder = experimentState.store;
                // Without an analytics source nothing is logged; both JSON objects must be
                // non-empty and must hold a choice for this key with a non-empty choiceId.
                AnalyticsSource analyticsSource = (AnalyticsSource) ((LazyProvider) taggedHolder.primary).get();
                if (analyticsSource != null) {
                    JSONObject jSONObject = assignmentPayload.choices;
                    if (jSONObject.length() >= 1) {
                        JSONObject jSONObject2 = assignmentPayload.values;
                        if (jSONObject2.length() >= 1) {
                            JSONObject optJSONObject = jSONObject.optJSONObject(key);
                            if (optJSONObject != null) {
                                String optString = optJSONObject.optString("choiceId");
                                if (!optString.isEmpty()) {
                                    Map map = (Map) taggedHolder.secondary;
                                    // The map remembers the last choiceId logged per key, under
                                    // its own lock, so repeats are skipped. For example, logging
                                    // "c1" for key k, then "c1" again, returns early the second
                                    // time; a later "c2" replaces the entry and logs again.
                                    synchronized (map) {
                                        if (optString.equals(((Map) taggedHolder.secondary).get(key))) {
                                            return;
                                        }
                                        ((Map) taggedHolder.secondary).put(key, optString);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arm_key", key);
                                    bundle.putString("arm_value", jSONObject2.optString(key));
                                    bundle.putString("personalization_id", optJSONObject.optString("personalizationId"));
                                    // A missing armIndex is logged as -1; missing string fields
                                    // become empty strings through optString.
                                    bundle.putInt("arm_index", optJSONObject.optInt("armIndex", -1));
                                    bundle.putString("group", optJSONObject.optString("group"));
                                    AnalyticsLogger analyticsLogger = (AnalyticsLogger) analyticsSource;
                                    analyticsLogger.logEvent("fp", "personalization_assignment", bundle);
                                    // A second event carries only the choice id, and it is sent
                                    // after the assignment event.
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("_fpid", optString);
                                    analyticsLogger.logEvent("fp", "_fpc", bundle2);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                KeyedPair keyedPair = (KeyedPair) this.target;
                KeyedListener keyedListener = (KeyedListener) this.argument;
                Exception e2 = (Exception) this.extra;
                // Forwards the failure to the listener with the pair's index and item; case 5 does
                // the same for success.
                keyedListener.onError(keyedPair.index, keyedPair.item, e2);
                return;
            case 5:
                KeyedPair keyedPair2 = (KeyedPair) this.target;
                KeyedListener keyedListener2 = (KeyedListener) this.argument;
                StringUtils stringUtils = (StringUtils) this.extra;
                keyedListener2.onSuccess(keyedPair2.index, keyedPair2.item, stringUtils);
                return;
            case 6:
                FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) this.target;
                Intent intent = (Intent) this.argument;
                DoneSignal doneSignal = (DoneSignal) this.extra;
                try {
                    firebaseMessagingService.b(intent);
                    return;
                } finally {
                    // The done signal completes with null in the finally block, even when the
                    // service call throws.
                    doneSignal.complete(null);
                }
            case 7:
                Context context = (Context) this.target;
                MetricsConfig metricsConfig = (MetricsConfig) this.argument;
                SessionHolder sessionHolder = (SessionHolder) this.extra;
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                MetricsListener metricsListener = null;
                // getSystemService can return null when the media metrics service is absent; in
                // that case only a warning is logged and no listener is registered.
                if (mediaMetricsManager != null) {
                    metricsListener = new MetricsListener(context, mediaMetricsManager.createPlaybackSession());
                }
                if (metricsListener == null) {
                    ResponseParser.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                    return;
                }
                MetricsRegistry metricsRegistry = metricsConfig.registry;
                metricsRegistry.getClass();
                // getClass throws NullPointerException if the registry is null, before the
                // listener is added.
                metricsRegistry.listeners.add(metricsListener);
                LogSessionId playbackSessionId = metricsListener.metricsSession.getSessionId();
                synchronized (sessionHolder) {
                    Producer producer = sessionHolder.producer;
                    producer.getClass();
                    LogSessionId logSessionId = (LogSessionId) producer.value;
                    LogSessionId logSessionId2 = LogSessionId.LOG_SESSION_ID_NONE;
                    // Under the holder's lock, the check requires that the holder's current
                    // session id is still the none value before the new playback session id is
                    // stored, so a holder is expected to receive a session id once.
                    ErrorLogger.checkState(LogSessions.isNone(logSessionId));
                    producer.value = playbackSessionId;
                    return;
                }
            case 8:
                ChipGroupManager chipGroupManager = (ChipGroupManager) this.target;
                ViewGroup viewGroup = (ViewGroup) this.argument;
                Chip chip = (Chip) this.extra;
                // The chip is added only while the group is attached and the chip has no parent,
                // because ViewGroup.addView throws when the child already has a parent. The chips
                // are then reordered.
                if (viewGroup.isAttachedToWindow() && chip.getParent() == null) {
                    viewGroup.addView(chip);
                    chipGroupManager.reorderChips(null, false);
                    return;
                }
                return;
            case 9:
                I.a((Application) this.target, (ClarityConfig) this.argument, (com.microsoft.clarity.k.d) this.extra);
                return;
            case 10:
                String str2 = (String) this.extra;
                ImageView imageView = (ImageView) this.target;
                Drawable drawable = (Drawable) this.argument;
                // The tag check drops the result when the view has since been tagged with another
                // key. A null drawable hides the view with GONE (8); otherwise it is made VISIBLE
                // (0) before the drawable is set.
                if (str2.equals(imageView.getTag())) {
                    if (drawable == null) {
                        visibility = 8;
                    } else {
                        visibility = 0;
                    }
                    imageView.setVisibility(visibility);
                    imageView.setImageDrawable(drawable);
                    return;
                }
                return;
            case 11:
                UploadDataSinkBase uploadDataSinkBase = (UploadDataSinkBase) this.target;
                String str3 = (String) this.extra;
                UploadTask uploadTask = (UploadTask) this.argument;
                // A trace section labelled with the extra string wraps the callback and is ended
                // on both the normal and the throwing path. If ending it also throws, that error
                // is attached as suppressed to the original.
                CronetLog.beginSection("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor " + str3 + " running callback");
                try {
                    UploadRequest sinkRequest = ((JavaUploadDataSink) uploadDataSinkBase).request;
                    try {
                        // A throwable from the upload task fails the sink's request with a
                        // CallbackFailureException instead of propagating out of run().
                        uploadTask.run();
                    } catch (Throwable callbackError) {
                        sinkRequest.fail(new CallbackFailureException("Exception received from UploadDataProvider", callbackError));
                    }
                } catch (Throwable th) {
                    try {
                        Trace.endSection();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                Trace.endSection();
                return;
            case 12:
                UploadRequest uploadRequest = (UploadRequest) this.target;
                String str4 = (String) this.extra;
                Redirect redirect = (Redirect) this.argument;
                // The redirect location may be relative, so it is resolved against the current
                // URL: resolving "d" against "/a/b/c" gives "/a/b/d". Each resolved URL is
                // appended to the redirect history before the request continues.
                uploadRequest.currentUrl = URI.create(uploadRequest.currentUrl).resolve(str4).toString();
                uploadRequest.redirectUrls.add(uploadRequest.currentUrl);
                uploadRequest.execute(2, 3, new TaskRunnable2(5, uploadRequest, redirect));
                return;
            case 13:
                CronetCallback cronetCallback = (CronetCallback) this.target;
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.argument;
                CronetException cronetException = (CronetException) this.extra;
                UploadRequest uploadRequest2 = cronetCallback.request;
                try {
                    // A listener exception is only logged under "onFailed", so finish() and the
                    // pending-count decrement still run afterwards.
                    cronetCallback.listener.onFailed(uploadRequest2, urlResponseInfo, cronetException);
                } catch (Exception e3) {
                    uploadRequest2.logError("onFailed", e3);
                }
                cronetCallback.finish();
                uploadRequest2.state.pending.decrementAndGet();
                return;
            case 14:
                PendingResult pendingResult = (PendingResult) this.target;
                SettableFutureResult settableFutureResult = (SettableFutureResult) this.argument;
                PlayableItem playableItem = (PlayableItem) this.extra;
                Bitmap bitmap;
                try {
                    // A cancelled or failed bitmap future is logged, and the media item is still
                    // built with a null bitmap, so the settable result is set on every path.
                    bitmap = (Bitmap) PreferenceUtils.getDone(pendingResult);
                } catch (CancellationException | ExecutionException e4) {
                    ResponseParser.error("MLSLegacyStub", "failed to get bitmap", e4);
                    bitmap = null;
                }
                settableFutureResult.set(MediaItemFactory.create(playableItem, bitmap));
                return;
            case 15:
                PermissionGate permissionGate = (PermissionGate) this.target;
                CallbackHolder callbackHolder = (CallbackHolder) this.argument;
                String eventName = (String) this.extra;
                // Dispatches only when the permission check for this callback holder passes; case
                // 16 dispatches with no check.
                if (permissionGate.permissions.check(callbackHolder, 50002)) {
                    permissionGate.dispatcher.dispatch(callbackHolder, eventName);
                    return;
                }
                return;
            case 16:
                ((ResultDispatcher) this.target).dispatch((CallbackHolder) this.argument, (String) this.extra);
                return;
            case 17:
                SessionController sessionController = (SessionController) this.target;
                String str5 = (String) this.extra;
                Bundle bundle3 = (Bundle) this.argument;
                sessionController.ensureConnected();
                SessionConnection sessionConnection = sessionController.connection;
                MediaEntry matchingEntry = null;
                // While disconnected, the search runs over the empty result, so a match can come
                // only from the command registry. A match needs kind 0 and an id equal to the
                // command name.
                Iterator it = (!sessionConnection.isConnected() ? EmptyResult.EMPTY : sessionConnection.getCommands()).items.iterator();
                while (true) {
                    if (it.hasNext()) {
                        MediaEntry next = (MediaEntry) it.next();
                        if (next.kind == 0 && next.id.equals(str5)) {
                            matchingEntry = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Unknown commands are dropped silently. At send time a disconnected session
                // yields an immediate future holding ErrorResult(-100) instead of a sent command.
                if (matchingEntry != null || CommandRegistry.isRegistered(str5)) {
                    MediaEntry mediaEntry = new MediaEntry(bundle3, str5);
                    sessionController.ensureConnected();
                    PendingResult pendingResult3;
                    if (sessionConnection.isConnected()) {
                        pendingResult3 = sessionConnection.sendCommand(mediaEntry, bundle3);
                    } else {
                        pendingResult3 = PreferenceUtils.immediateFuture(new ErrorResult(-100));
                    }
                    // The listener runs on the direct executor, in whichever thread completes the
                    // pending result.
                    pendingResult3.addListener(new ResultListener(0, pendingResult3, new MediaIdCallback(str5, 3)), DirectExecutor.INSTANCE);
                    return;
                }
                return;
            case 18:
                ServiceHost serviceHost = (ServiceHost) this.target;
                ItemSource itemSource = (ItemSource) this.argument;
                Item item = (Item) this.extra;
                MetricsRegistry sourceRegistry = serviceHost.registry;
                ItemList itemList = itemSource.getItems();
                PeriodQueueTracker queueTracker = sourceRegistry.queueTracker;
                ShareEngine shareEngine = sourceRegistry.scope;
                shareEngine.getClass();
                // The tracker receives a copy of the item list. Head and tail change only for a
                // non-empty list; the tail is the given item, which getClass rejects if it is
                // null.
                queueTracker.items = ObjectList.copyOf(itemList);
                if (!itemList.isEmpty()) {
                    queueTracker.head = (Item) itemList.get(0);
                    item.getClass();
                    queueTracker.tail = item;
                }
                // The cache is built only once, while it is null, from the tracker's items, head
                // and options; refresh then runs with the current engine state in every case.
                if (((Item) queueTracker.cache) == null) {
                    queueTracker.cache = PeriodQueueTracker.create(shareEngine, (ObjectList) queueTracker.items, (Item) queueTracker.head, (LoaderOptions) queueTracker.options);
                }
                queueTracker.refresh(shareEngine.getState());
                return;
            case 19:
                KeyEventTask keyEventTask = (KeyEventTask) this.target;
                CallbackHolder callbackHolder3 = (CallbackHolder) this.argument;
                KeyEvent keyEvent = (KeyEvent) this.extra;
                ResultDispatcher resultDispatcher2 = (ResultDispatcher) keyEventTask.dispatcher;
                // If the dispatcher cannot handle this holder, the event is not handled here;
                // instead an action keyed by the holder's key is enqueued.
                if (resultDispatcher2.canHandle(callbackHolder3)) {
                    resultDispatcher2.handleKey(keyEvent, false, false);
                } else {
                    PersistedDownloadState persistedDownloadState = resultDispatcher2.queue;
                    Key key3 = callbackHolder3.key;
                    key3.getClass();
                    persistedDownloadState.getClass();
                    persistedDownloadState.enqueue(1, new Action(persistedDownloadState, 1), key3, true);
                }
                // Cleared on both branches, so the task no longer appears pending once the event
                // is either handled or queued.
                keyEventTask.pending = null;
                return;
            case 20:
                ResultDispatcher resultDispatcher3 = (ResultDispatcher) this.target;
                MediaPage mediaPage = (MediaPage) this.extra;
                // Pages arriving after the dispatcher has stopped are discarded.
                if (!resultDispatcher3.isStopped()) {
                    PageUtils.addPage(resultDispatcher3.pages, mediaPage);
                }
                return;
            case 21:
                ResultPair resultPair = (ResultPair) this.target;
                Pair pair = (Pair) this.argument;
                StringUtils stringUtils2 = (StringUtils) this.extra;
                CallbackHandler callbackHandler = resultPair.owner;
                // The pair carries the index as its first element and the item as its second; case
                // 22 reports an error in the same way.
                callbackHandler.listener.onSuccess((Integer) pair.first, (Item) pair.second, stringUtils2);
                return;
            case 22:
                ResultPair resultPair2 = (ResultPair) this.target;
                Pair pair2 = (Pair) this.argument;
                Exception e5 = (Exception) this.extra;
                CallbackHandler callbackHandler2 = resultPair2.owner;
                callbackHandler2.listener.onError((Integer) pair2.first, (Item) pair2.second, e5);
                return;
            case 23:
                ((SurfaceBinder) this.target).bind((SurfaceView) this.argument, (SurfaceListener) this.extra);
                return;
            case 24:
                Activity activity = (Activity) this.target;
                int[] iArr = (int[]) this.argument;
                // The int and boolean arrays are read only at index 0, so each must have at least
                // one element.
                ActivityStates.apply(activity, iArr[0], ((boolean[]) this.extra)[0]);
                return;
            case 25:
                WriteTask writeTask = (WriteTask) this.target;
                String str6 = (String) this.extra;
                PipeReader pipeReader = (PipeReader) this.argument;
                WriterState writerState = (WriterState) writeTask.owner.state;
                Session session = writerState.session;
                // The label is stored first, then any component read from the pipe is put into the
                // table at the pipe's index and the session is marked dirty. The session is
                // flushed even when no component was read.
                writerState.label = str6;
                Engine engine = pipeReader.readComponent();
                if (engine != null) {
                    Buffers buffers = session.buffers;
                    int index = pipeReader.getIndex();
                    buffers.components.table.put(index, engine);
                    session.dirty = true;
                }
                session.flush();
                return;
            case 26:
                PendingResult pendingResult2 = (PendingResult) this.target;
                SettableFutureResult settableFutureResult2 = (SettableFutureResult) this.argument;
                Transform transform = (Transform) this.extra;
                Object result;
                try {
                    result = PreferenceUtils.getDone(pendingResult2);
                } catch (CancellationException unused) {
                    settableFutureResult2.cancel(false);
                    return;
                } catch (ExecutionException e6) {
                    // An ExecutionException is unwrapped to its cause, or kept as is when it has
                    // none, so the result fails with the original error.
                    Throwable cause = e6.getCause();
                    settableFutureResult2.setException(cause != null ? cause : e6);
                    return;
                } catch (Error | RuntimeException e7) {
                    settableFutureResult2.setException(e7);
                    return;
                }
                try {
                    // A throwable from the transform also fails the result instead of escaping
                    // run().
                    settableFutureResult2.setValue(transform.apply(result));
                    return;
                } catch (Throwable th3) {
                    settableFutureResult2.setException(th3);
                    return;
                }
            case 27:
                SettableFutureResult settableFutureResult3 = (SettableFutureResult) this.target;
                TaskRunnable2 taskRunnable2 = (TaskRunnable2) this.argument;
                ErrorResult errorResult = (ErrorResult) this.extra;
                try {
                    // The task runs and the result is set to the given ErrorResult only when the
                    // future's delegate is not a CancelSignal. Any throwable from the task becomes
                    // the future's exception.
                    if (!(settableFutureResult3.delegate instanceof CancelSignal)) {
                        taskRunnable2.run();
                        settableFutureResult3.set(errorResult);
                        return;
                    }
                    return;
                } catch (Throwable th4) {
                    settableFutureResult3.setException(th4);
                    return;
                }
            case 28:
                WebViewStartUpConfig webViewStartUpConfig = (WebViewStartUpConfig) this.target;
                StartUpListener startUpListener = (StartUpListener) this.argument;
                Context context2 = (Context) this.extra;
                Uri uri = WebViewCompat.a;
                StartUp.ensureInitialized();
                // Start-up options are tried in order: asynchronous start-up, then UI-thread
                // start-up through the bridge. The fallback optionally calls getDefaultUserAgent
                // with the application context and then posts the listener notification to the
                // main looper.
                if (FeatureFlags.asyncStartUp.isSupported()) {
                    StartUpBridge.bridge.start(webViewStartUpConfig, startUpListener);
                    return;
                } else if (FeatureFlags.uiThreadStartUp.isSupported()) {
                    StartUpBridge.bridge.startUi(webViewStartUpConfig, new Runner(12, startUpListener));
                    return;
                } else {
                    if (webViewStartUpConfig.shouldRunUiThreadStartUpTasks()) {
                        WebSettings.getDefaultUserAgent(context2.getApplicationContext());
                    }
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(15, startUpListener));
                    return;
                }
            default:
                WebViewStartUpConfig webViewStartUpConfig2 = (WebViewStartUpConfig) this.target;
                WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) this.argument;
                Context context3 = (Context) this.extra;
                Uri uri2 = WebViewCompat.a;
                StartUp.ensureInitialized();
                // Unlike case 28 there is no asynchronous option: UI-thread start-up through the
                // bridge is used when supported, and otherwise the callback is posted to the main
                // looper after the optional user-agent call.
                if (FeatureFlags.uiThreadStartUp.isSupported()) {
                    StartUpBridge.bridge.startUi(webViewStartUpConfig2, new CallbackAdapterRunner(webViewStartUpCallback, 0));
                    return;
                }
                if (webViewStartUpConfig2.shouldRunUiThreadStartUpTasks()) {
                    WebSettings.getDefaultUserAgent(context3.getApplicationContext());
                }
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(14, webViewStartUpCallback));
                return;
        }
    }
}
