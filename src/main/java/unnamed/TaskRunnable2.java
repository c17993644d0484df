/*
 * Stores an integer kind and two objects, and when run is called, performs the one deferred action
 * that kind selects by casting the two objects to the types that action needs. The actions cover
 * delivering results to callback delegates, tracing around a callback, finishing a job, opening a
 * shell, wiring media controllers and sessions, forwarding playback metrics, purchase and
 * billing-link requests, and registering a connectivity receiver. The three final fields are the
 * only state, fixed at construction, so each instance performs exactly one action per run call.
 * Callers must pair each kind with objects of the matching types, or the casts in run throw
 * ClassCastException.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.Trace;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.WebView;

import androidx.media3.session.MediaLibraryService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.clarity.k.G;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.provider.ProviderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Runs one of several small tasks, selected by {@code kind}, on the two captured values.
 */
public final class TaskRunnable2 implements Runnable
{
    /**
     * Chooses the switch branch in run: 0 through 28 each have their own case, and any other value
     * falls to the default branch that registers a connectivity receiver.
     */
    public final int kind;
    /**
     * Payload whose type depends on kind; run casts it without checking, so it must match the case
     * the kind selects.
     */
    public final Object first;
    /**
     * Second payload, cast per case like first; for kind 20 it is the Runnable that run executes.
     */
    public final Object second;

    /**
     * Leaves pairing kind with correctly typed payloads to the caller, since nothing is checked
     * until run casts them.
     */
    public TaskRunnable2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Always builds a kind 20 task, storing the dispatcher as first and the task as second; run
     * then only executes the task.
     */
    public TaskRunnable2(ResultDispatcher dispatcher, CallbackHolder controller, Runnable task) {
        this.kind = 20;
        this.first = dispatcher;
        this.second = task;
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no branch falls through into the next.
        switch (this.kind) {
            case 0: {
                final FirebaseMessaging messaging = (FirebaseMessaging)this.first;
                final CallbackDelegate callbackDelegate = (CallbackDelegate)this.second;
                try {
                    // Whatever messaging.a() returns becomes the delegate's result, and any
                    // Exception it throws is routed to setException instead, so the delegate
                    // always receives exactly one outcome.
                    callbackDelegate.setResult(messaging.a());
                }
                catch (Exception exception) {
                    callbackDelegate.setException(exception);
                }
                return;
            }
            case 1: {
                // Hands the stored WebView and G instance to G.b unchanged.
                G.b((WebView)this.first, (G)this.second);
                return;
            }
            case 2: {
                final PlaylistRefresher refresher = (PlaylistRefresher)this.first;
                final PlaylistInfo playlist = (PlaylistInfo)this.second;
                // Looks up the bundle by the playlist's url in the owner's map; if no bundle is
                // registered for that url, nothing is reloaded.
                final PlaylistBundle bundle = (PlaylistBundle)((PlaylistTracker)refresher.trackerHolder.tracker).owner.playlistBundles.get(playlist.url);
                if (bundle != null) {
                    bundle.loadPlaylist(true, playlist.url);
                }
                return;
            }
            case 3: {
                final ValueProvider valueProvider = (ValueProvider)this.first;
                final CallbackDelegate callbackDelegate = (CallbackDelegate)this.second;
                try {
                    // Same result-or-exception delivery as case 0, but the value comes from the
                    // provider's provide call.
                    callbackDelegate.setResult(valueProvider.provide());
                }
                catch (Exception exception) {
                    callbackDelegate.setException(exception);
                }
                return;
            }
            case 4: {
                final String name = (String)this.first;
                final CallbackRunnable callback = (CallbackRunnable)this.second;
                // Opens a trace section that must be closed on both the normal and the throwing
                // path, so that begin and end calls stay balanced.
                TraceHelper.beginSection("JavaUploadDataSinkBase#executeOnExecutor " + name + " running callback");
                try {
                    callback.run();
                }
                catch (Throwable throwable) {
                    // If closing the section itself fails, that failure is attached as suppressed
                    // so the callback's original Throwable is still the one rethrown.
                    try {
                        Trace.endSection();
                    }
                    catch (Throwable suppressed) {
                        throwable.addSuppressed(suppressed);
                    }
                    throw throwable;
                }
                Trace.endSection();
                return;
            }
            case 5: {
                final RequestTask task = (RequestTask)this.first;
                final ResponseInfo responseInfo = (ResponseInfo)this.second;
                final RequestCallbackWrapper callback = task.callback;
                // Posts the redirect notification under the tag onRedirectReceived, passing the
                // response info together with the task's current url as captured at this moment.
                callback.post(new AdsLoadCallback(callback, responseInfo, task.currentUrl, 10), "onRedirectReceived");
                return;
            }
            case 6: {
                final RequestTask task = (RequestTask)this.first;
                final ReadBuffer buffer = (ReadBuffer)this.second;
                // Runs the read step through the task's runStep, wrapping the task and buffer in a
                // CallbackRunnable so the work runs under the label read.
                task.runStep("read", new CallbackRunnable(task, buffer, 2));
                return;
            }
            case 7: {
                final JobService service = (JobInfoSchedulerService)this.first;
                // Passing false to jobFinished tells the job scheduler the job does not need to be
                // rescheduled.
                service.jobFinished((JobParameters)this.second, false);
                return;
            }
            case 8: {
                final Executor executor = (Executor)this.first;
                final ShellCallback callback = (ShellCallback)this.second;
                try {
                    // Any ShellException from opening the shell or from the steps after it is
                    // swallowed by the catch below, so no callback or notification happens on
                    // failure.
                    final ShellResult result = ShellHelper.openShell();
                    if (executor == null) {
                        // Without an executor only the shell root is announced as changed.
                        final String rootId = ProviderUtils.getRootId("shell");
                        final Context context = DocumentsApplication.Companion.getInstance();
                        // Builds the document uri for the shell root under the shell storage
                        // authority so observers of that root are told to reload.
                        final Uri uri = DocumentUriBuilder.buildUri("dev.seltadex.apps.anexplorer.shellstorage.documents", rootId);
                        final ContentResolver contentResolver = context.getContentResolver();
                        // The notification is skipped when the context yields no ContentResolver;
                        // passing false for descendants limits it to observers of this exact uri.
                        if (contentResolver != null) {
                            contentResolver.notifyChange(uri, null, false);
                        }
                    }
                    else {
                        // With an executor, the shell result is handed to the callback on that
                        // executor instead of notifying the content resolver.
                        executor.execute(new ShellCallbackTask(callback, result));
                    }
                }
                catch (ShellException ignored) {}
                return;
            }
            case 9: {
                ((StateUpdater)this.first).pendingState.set(((StateUpdater)this.first).computeState((StateChange)this.second, ((StateUpdater)this.first).currentState, 0));
                return;
            }
            case 10: {
                final ControllerConnector connector = (ControllerConnector)this.first;
                final CompatToken token = (CompatToken)this.second;
                // The new compat controller is stored on the connector before the callback is
                // registered, so later code on the connector sees it even if registration stops
                // early.
                final ControllerCompat compat = new ControllerCompat(connector.context, token);
                connector.controllerCompat = compat;
                final ControllerCallback callback = connector.controllerCallback;
                final Handler ownerHandler = connector.owner.handler;
                // Set.add returns false when the callback is already present, which makes a
                // duplicate registration log a warning and skip the rest.
                if (!((Set)compat.callbacks).add(callback)) {
                    ResponseParser.logWarning("MediaControllerCompat", "the callback has already been registered");
                }
                else {
                    Handler handler;
                    if (ownerHandler == null) {
                        // Without an owner handler, a new Handler bound to the calling thread's
                        // Looper is used, so this case must run on a thread that has one.
                        handler = new Handler();
                    }
                    else {
                        handler = ownerHandler;
                    }
                    callback.setHandler(handler);
                    final ControllerImpl impl = (ControllerImpl)compat.impl;
                    final MediaController mediaController = impl.mediaController;
                    final FrameworkCallback frameworkCallback = callback.frameworkCallback;
                    // Registers the framework callback on the platform controller first; the extra
                    // binder step below only adds the extended callback channel.
                    mediaController.registerCallback(frameworkCallback, handler);
                    // The lock keeps the extra binder check and the updates to extraCallbacks and
                    // pendingCallbacks consistent with other users of impl; returning inside the
                    // block still releases it.
                    synchronized (impl.lock) {
                        final ExtraBinder extraBinder = impl.tokenHolder.getExtraBinder();
                        if (extraBinder != null) {
                            final ExtraCallbackStub stub = new ExtraCallbackStub(callback);
                            // The stub is recorded both in the impl map and on the callback before
                            // the remote call, so it is kept there even if registration then
                            // fails.
                            impl.extraCallbacks.put(callback, stub);
                            callback.extraCallback = stub;
                            try {
                                extraBinder.registerCallbackListener(stub);
                                // Posts event 13 to the callback only after the remote
                                // registration succeeded.
                                callback.postEvent(13, null);
                                return;
                            }
                            catch (RemoteException | SecurityException ex) {
                                // A RemoteException or SecurityException from the remote side is
                                // only logged, and the callback stays registered with the platform
                                // controller.
                                ResponseParser.logError("MediaControllerCompat", "Dead object in registerCallback.", ex);
                                return;
                            }
                        }
                        // With no extra binder yet, the callback is queued in pendingCallbacks and
                        // has no extra stub for now.
                        callback.extraCallback = null;
                        impl.pendingCallbacks.add(callback);
                    }
                }
                return;
            }
            case 11: {
                final ControllerEntry entry = (ControllerEntry)this.first;
                final ControllerListener listener = (ControllerListener)this.second;
                // A released entry must not report a connection, so the listener is told only
                // while the entry is still live.
                if (!entry.released) {
                    listener.onConnected(entry);
                }
                return;
            }
            case 12: {
                final CompletedResult completed = (CompletedResult)this.first;
                final ResultSender sender = (ResultSenderImpl)this.second;
                try {
                    // The completed value must be a non-null CommandResult; a null fails the
                    // checkNotNull with the given message.
                    final CommandResult result = (CommandResult)completed.value;
                    ErrorLogger.checkNotNull(result, "SessionResult must not be null");
                    sender.sendResult(result.extras);
                    return;
                }
                catch (CancellationException ex) {
                    ResponseParser.logWarningWithCause("MLSLegacyStub", "Custom action failed", ex);
                    sender.sendError();
                    return;
                }
            }
            case 13: {
                final BaseFuture future = (ListenableResult)this.first;
                final ArrayList requests = (ArrayList)this.second;
                // Only when the future ended in the cancelled marker are the pending requests
                // cancelled; any other outcome leaves them untouched.
                if (future.value instanceof CancelledMarker) {
                    for (int i = 0; i < requests.size(); ++i) {
                        // Null slots in the list are skipped, and each remaining request is
                        // cancelled with the argument false.
                        if (requests.get(i) != null) {
                            ((PendingRequest)requests.get(i)).cancel(false);
                        }
                    }
                }
                return;
            }
            case 14: {
                final ChildrenRequestBatch batch = (ChildrenRequestBatch)this.first;
                final ArrayList requests = (ArrayList)this.second;
                final LibraryConnector connector = batch.connector;
                final ResultDispatcher session = connector.session;
                // Each request is resolved independently: its paging options are read, its
                // children are requested, and the reply is forwarded to its own sender.
                for (int i = 0; i < requests.size(); ++i) {
                    final PendingChildrenRequest request = (PendingChildrenRequest)requests.get(i);
                    final Bundle options = request.options;
                    final ResultSender sender = request.sender;
                    int page;
                    int pageSize;
                    if (options != null) {
                        try {
                            // The options bundle gets the session context's class loader before it
                            // is read, so that custom parcelables inside it can be unparceled.
                            options.setClassLoader(session.context.getClassLoader());
                            // Missing keys read as -1, which the range check below turns into the
                            // unpaged defaults.
                            page = options.getInt("android.media.browse.extra.PAGE", -1);
                            pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE", -1);
                        }
                        catch (BadParcelableException ex) {
                            sender.sendResult(null);
                            return;
                        }
                    }
                    else {
                        page = 0;
                        pageSize = Integer.MAX_VALUE;
                    }
                    // Any negative page or page size below 1 means unpaged: for example PAGE 2 and
                    // PAGE_SIZE 20 pass through unchanged, while a missing PAGE reads as -1 and
                    // becomes page 0 with Integer.MAX_VALUE items.
                    if (page < 0 || pageSize < 1) {
                        page = 0;
                        pageSize = Integer.MAX_VALUE;
                    }
                    final LibraryParamsInfo params = LibraryParamsConverter.fromBundle(session.context, options);
                    // Requests the children from the session and maps the result with
                    // ChildrenResultMapper before it is forwarded.
                    final ListenableResult result = FutureUtils.transform(connector.session.getChildren(request.controller, request.parentId, page, pageSize, params), new ChildrenResultMapper(connector, 1));
                    // The forwarder runs on the completing thread and passes the mapped result to
                    // the request's sender.
                    result.addListener(new ResultForwarder(result, sender, 1), SameThreadExecutor.INSTANCE);
                }
                return;
            }
            case 15: {
                ((MetricsReporter)this.first).playbackSession.reportTrackChangeEvent((TrackChangeEvent)this.second);
                return;
            }
            case 16: {
                ((MetricsReporter)this.first).playbackSession.reportNetworkEvent((NetworkEvent)this.second);
                return;
            }
            case 17: {
                ((MetricsReporter)this.first).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent)this.second);
                return;
            }
            case 18: {
                ((MetricsReporter)this.first).playbackSession.reportPlaybackMetrics((PlaybackMetrics)this.second);
                return;
            }
            case 19: {
                ((MetricsReporter)this.first).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent)this.second);
                return;
            }
            case 20: {
                ((Runnable)this.second).run();
                return;
            }
            case 21: {
                final ResultDispatcher resultDispatcher = (ResultDispatcher)this.first;
                final WrappedPlayer player = (WrappedPlayer)this.second;
                final LegacyStub legacyStub = resultDispatcher.legacyStub;
                // The player and its listener are stored on the dispatcher before anything is
                // reported, so later callbacks can reach both.
                resultDispatcher.player = player;
                final PlayerListener listener = new PlayerListener(resultDispatcher, player);
                player.addListener(listener);
                resultDispatcher.playerListener = listener;
                try {
                    // Tells the legacy controller callback about the new player; a RemoteException
                    // is logged and setup goes on.
                    legacyStub.controllerCallback.onPlayerChanged(0, player);
                }
                catch (RemoteException ex) {
                    ResponseParser.logError("MediaSessionImpl", "Exception in using media1 API", ex);
                }
                ((SessionCompatImpl)legacyStub.sessionHolder.session).mediaSession.setActive(true);
                // Builds the initial snapshot from the player; each optional field is read only
                // when isCommandAvailable reports its command, otherwise the field's DEFAULT value
                // is used, volume 1.0f, or device volume 0.
                resultDispatcher.playerInfo = new PlayerSnapshot(player.getPlayerError(), 0, player.createSessionPositionInfo(), player.createPositionInfo(), player.createPositionInfo(), 0, player.getPlaybackParameters(), player.getRepeatMode(), player.getShuffleModeEnabled(), player.getVideoSize(), player.getCurrentTimeline(), 0, player.isCommandAvailable(18) ? player.getPlaylistMetadata() : MediaMetadataInfo.DEFAULT, player.isCommandAvailable(22) ? player.getVolume() : 1.0f, 1.0f, player.isCommandAvailable(21) ? player.getAudioAttributes() : AudioAttributesInfo.DEFAULT, 0, player.isCommandAvailable(28) ? player.getCurrentCues() : CueGroupInfo.DEFAULT, player.getDeviceInfo(), player.isCommandAvailable(23) ? player.getDeviceVolume() : 0, player.isDeviceMuted(), player.getPlayWhenReady(), 1, player.getPlaybackSuppressionReason(), player.getPlaybackState(), player.isPlaying(), player.isLoading(), player.getMediaMetadata(), player.getSeekBackIncrement(), player.getSeekForwardIncrement(), player.getMaxSeekToPreviousPosition(), player.isCommandAvailable(30) ? player.getCurrentTracks() : TracksInfo.DEFAULT, player.getTrackSelectionParameters());
                // The available commands are pushed only after the snapshot has been stored.
                resultDispatcher.onAvailableCommandsChanged(player.getAvailableCommands());
                return;
            }
            case 22: {
                final ResultDispatcher resultDispatcher = (ResultDispatcher)this.first;
                ((SessionStateConsumer)this.second).onStateReady(resultDispatcher.createSessionState());
                return;
            }
            case 23: {
                final CompletedResult completed = (CompletedResult)this.first;
                final ResultReceiver resultReceiver = (ResultReceiver)this.second;
                CommandResult result;
                try {
                    result = (CommandResult)completed.value;
                    // A null result fails checkNotNull here instead of reaching the receiver.
                    ErrorLogger.checkNotNull(result, "SessionResult must not be null");
                }
                catch (CancellationException ex) {
                    ResponseParser.logWarningWithCause("MediaSessionLegacyStub", "Custom command cancelled", ex);
                    // Cancellation is not an error for the receiver: a CommandResult built with
                    // code 1 is substituted so the receiver still gets a reply.
                    result = new CommandResult(1);
                }
                // Sends the result code and extras of whichever result was chosen.
                resultReceiver.send(result.resultCode, result.extras);
                return;
            }
            case 24: {
                final ResultDispatcher resultDispatcher = (ResultDispatcher)this.first;
                final Intent intent = (Intent)this.second;
                final CallbackHolder controller = resultDispatcher.getCurrentController();
                // Prefers the current controller and falls back to the result of
                // MediaLibraryService.b on the intent; when handleMediaButton returns false, the
                // intent is only logged as ignored.
                if (!resultDispatcher.handleMediaButton((controller == null) ? MediaLibraryService.b(intent) : controller, intent)) {
                    ResponseParser.logMessage("MSessionService", "Ignored unrecognized media button intent.");
                }
                return;
            }
            case 25: {
                final ServiceStub serviceStub = (ServiceStub)this.first;
                final IInterface binder = (ControllerBinder)this.second;
                final ExecutorConfig manager = serviceStub.manager;
                // Matches the controller by the binder of the given interface; if none matches,
                // nothing is removed.
                final CallbackHolder callbackHolder = manager.findController(binder.asBinder());
                if (callbackHolder != null) {
                    manager.removeController(callbackHolder);
                    return;
                }
                return;
            }
            case 26: {
                ((ServiceStub)this.first).manager.addController((CallbackHolder)this.second);
                return;
            }
            case 27: {
                ((ResultCallback)this.first).accept((SessionEvent)this.second);
                return;
            }
            case 28: {
                final StoreAction action = (StoreAction)this.first;
                final HostActivity host = (DocumentHost)this.second;
                final AppInstance purchases = PurchaseManager.holder;
                // The other-store path records the purchase request, then starts a background
                // purchase check; it is independent of the purchase branch below, and both may run
                // for one action.
                if (action.otherStore) {
                    purchases.get();
                    final String key = DocumentsApplication.installKey;
                    final String email = PreferenceUtils.getString("ACCOUNT_EMAIL");
                    final SessionOptions request = new SessionOptions();
                    // The request carries the install key, the account email from preferences, and
                    // the store name other.
                    request.addProperty("key", key);
                    request.addProperty("email", email);
                    request.addProperty("store", "other");
                    HttpResponse response = null;
                    try {
                        response = ApiClient.getInstance().post(request, "https://api.example/api/purchase");
                        if (response.successful) {
                            // A preference flag is set only when the response reports success;
                            // failures are logged without rethrowing.
                            PreferenceUtils.putValue(Boolean.TRUE, "PURCHASE_ALT_REQUEST");
                        }
                    }
                    catch (Exception ex) {
                        ErrorLogger.logException(ex, false);
                    }
                    finally {
                        // Runs on every path, including when post threw and response is still
                        // null.
                        CoroutineContextFactory.closeQuietly(response);
                    }
                    try {
                        final DocumentsApplication application = DocumentsApplication.Companion.getInstance();
                        // Any Throwable from starting the background check is ignored, so the
                        // purchase branch below still runs.
                        new BackgroundExecutor().execute(new PurchaseCheckTask(application, host));
                    }
                    catch (Throwable ignored) {}
                }
                if (action.purchase) {
                    // When the premium state is already true, no order or link is needed and only
                    // a refresh task is posted to the main thread with zero delay.
                    if ((Boolean)purchases.get().getPremiumState().value) {
                        new Handler(Looper.getMainLooper()).postDelayed(new ShellRefreshTask(0), 0L);
                    }
                    else {
                        final PurchaseItem item = action.item;
                        if (item != null) {
                            purchases.get();
                            final String key = DocumentsApplication.installKey;
                            final String email = PreferenceUtils.getString("ACCOUNT_EMAIL");
                            HttpResponse response = null;
                            try {
                                // Builds an order request for the item with the install key and
                                // email, and posts it; success sets the same preference flag as
                                // the other-store path.
                                final SessionOptions request = PurchaseManager.buildOrderRequest(item, key, email);
                                response = ApiClient.getInstance().post(request, "https://api.example/api/order");
                                if (response.successful) {
                                    PreferenceUtils.putValue(Boolean.TRUE, "PURCHASE_ALT_REQUEST");
                                }
                            }
                            catch (Exception ex) {
                                ErrorLogger.logException(ex, false);
                            }
                            finally {
                                CoroutineContextFactory.closeQuietly(response);
                            }
                        }
                        final PurchaseItem linkItem = action.item;
                        if (linkItem != null) {
                            final PurchaseManager manager = purchases.get();
                            final String sku = linkItem.sku;
                            final ArrayMap links = (ArrayMap)manager.billingLinks;
                            String link;
                            // Links are cached per sku in billingLinks; a cached null counts as an
                            // empty link, so a present key never triggers another request.
                            if (links.containsKey(sku)) {
                                link = (String)links.get(sku);
                                if (link == null) {
                                    link = "";
                                }
                            }
                            else {
                                final String email = PreferenceUtils.getString("ACCOUNT_EMAIL");
                                final String key = DocumentsApplication.installKey;
                                final HashMap hashMap = new HashMap<>();
                                hashMap.put("email", email);
                                hashMap.put("key", key);
                                hashMap.put("store", "other");
                                hashMap.put("sku", sku);
                                try {
                                    // On a cache miss the link is requested with the email,
                                    // install key, store other and sku as query values.
                                    final HttpResponse response = ApiClient.getInstance().get("https://api.example/api/billinglink", hashMap);
                                    if (response.successful) {
                                        final ResponseContent body = response.body;
                                        String text;
                                        if (body != null) {
                                            text = body.readText();
                                        }
                                        else {
                                            text = null;
                                        }
                                        final SessionOptions json = AirDropUtils.parseJson(text).asObject();
                                        // Only a non-empty JSON object is cached, so an empty
                                        // reply or a failure leaves the sku uncached and a later
                                        // action will ask again.
                                        if (!json.entries().isEmpty()) {
                                            links.put(sku, json.get("link").asString());
                                        }
                                    }
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                final Object stored = links.get(sku);
                                // Reads back whatever is cached now, giving an empty string when
                                // the lookup failed.
                                link = stored != null ? String.valueOf(stored) : "";
                            }
                            // An empty link stops here, so nothing is shown or opened.
                            if (!TextUtils.isEmpty(link)) {
                                if (FeatureFlags.instance.useFeedbackDialog()) {
                                    final FragmentManagerHost supportFragmentManager = host.getSupportFragmentManager();
                                    final String title = action.title;
                                    int icon;
                                    // Within the purchase branch purchase is already true, so the
                                    // icon is ic_other_store when otherStore is also set and
                                    // ic_premium otherwise.
                                    if (action.otherStore) {
                                        icon = R.drawable.ic_other_store;
                                    }
                                    else if (action.premium || action.purchase) {
                                        icon = R.drawable.ic_premium;
                                    }
                                    else if (action.bugReport) {
                                        icon = R.drawable.ic_bug;
                                    }
                                    else {
                                        icon = R.drawable.ic_feedback;
                                    }
                                    // The dialog is shown only when a fragment manager exists and
                                    // its state has not been saved yet; otherwise nothing is
                                    // displayed.
                                    if (supportFragmentManager != null && !supportFragmentManager.stateSaved) {
                                        final Bundle arguments = new Bundle();
                                        arguments.putString("title", title);
                                        arguments.putString("link", link);
                                        arguments.putInt("icon", icon);
                                        final FeedbackFragment fragment = new FeedbackFragment();
                                        fragment.setArguments(arguments);
                                        fragment.show(supportFragmentManager, "FeedbackFragment");
                                    }
                                }
                                else {
                                    // Without the dialog, the link is opened as an ACTION_VIEW
                                    // intent.
                                    final Uri uri = Uri.parse(link);
                                    ActivityStates.startActivity(host, new Intent("android.intent.action.VIEW", uri));
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Reached for any kind above 28 or below 0, since those have no case of their own.
                final NetworkMonitor monitor = (NetworkMonitor)this.first;
                final Context context = (Context)this.second;
                final IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Registers a receiver for connectivity changes that wraps the monitor; the
                // receiver stays registered on the given context after run returns.
                context.registerReceiver(new ReceiverAdapter(5, monitor), filter);
                return;
            }
        }
    }
}
