/*
 * Packages one of thirty numbered tasks, plus a default, as a Runnable. The int chosen at
 * construction selects a branch in run(), and target holds the object that branch casts and acts
 * on. Many branches are a single call. Longer logic sits in private helpers: loading an emoji
 * font, posting a playback-failure notification, updating network-type statistics, and setting and
 * starting a media page on a session player. Only the five-argument constructor fills the fields
 * that case 29 reads, and every other instance leaves them null or false. Instances share nothing,
 * so each task's state lives in its target.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.session.MediaLibraryService;
import androidx.media3.ui.PlayerView;

import com.microsoft.clarity.g.S;
import com.microsoft.clarity.i.P;

import dev.seltadex.apps.anexplorer.AboutActivity;
import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.media.CommonMediaActivity;
import dev.seltadex.apps.anexplorer.media.MediaPlaybackService;
import dev.seltadex.apps.anexplorer.provider.ExternalStorageProvider;
import dev.seltadex.apps.anexplorer.provider.ExtraDocumentsProvider;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;

public final class ActionRunnable implements Runnable {
    /**
     * Selector read by the switch in run(); a value with no matching case falls through to the
     * default branch, which casts target to S.
     */
    public final int value;
    /**
     * Object the selected branch casts to its own type; a target of the wrong type for the value
     * fails with ClassCastException when run() executes, not at construction.
     */
    public final Object target;
    /**
     * This field and the next four are read only by playPage(), so they matter only for case 29,
     * and only the five-argument constructor sets them.
     */
    public final ControllerRef sessionRef;
    public final MediaPage page;
    public final boolean prepareIfNeeded;
    public final boolean playWhenReady;
    public final CallbackHolder callback;

    /**
     * General form: stores the selector and target and leaves every case-29 field null or false.
     */
    public ActionRunnable(int i, Object obj) {
        this.value = i;
        this.target = obj;
        this.sessionRef = null;
        this.page = null;
        this.prepareIfNeeded = false;
        this.playWhenReady = false;
        this.callback = null;
    }

    /**
     * Case 29: sets the session player's media page, then prepares and plays it as asked.
     */
    public ActionRunnable(ControllerRef sessionRef, MediaPage page, boolean prepareIfNeeded, boolean playWhenReady, CallbackHolder callback) {
        // Fixes the selector at 29 and also stores the page as target, though playPage() reads the
        // page field instead.
        this.value = 29;
        this.target = page;
        this.sessionRef = sessionRef;
        this.page = page;
        this.prepareIfNeeded = prepareIfNeeded;
        this.playWhenReady = playWhenReady;
        this.callback = callback;
    }

    /**
     * Queues case 1 with the engine as target, which posts an event through the engine's message
     * queue.
     */
    public ActionRunnable(PlayerEngine playerEngine, int i) {
        this(1, playerEngine);
    }

    /**
     * Queues case 2; the message becomes the target and is delivered on whichever thread runs this
     * task.
     */
    public ActionRunnable(PlayerEngine playerEngine, PlayerMessage playerMessage) {
        this(2, playerMessage);
    }

    /**
     * Case 5: fetches the font, builds a typeface and its metadata, and reports the result to the
     * config's launcher. Any throwable after the first check ends in onFailed, including the two
     * RuntimeExceptions raised here, and finish() runs on both the success path and the failure
     * path.
     */
    private final void loadEmojiFont() {
        EmojiConfig emojiConfig = (EmojiConfig) this.target;
        // Returns early when no launcher is registered, since there is nothing to report to; the
        // lock is released before the slow fetch.
        synchronized (emojiConfig.lock) {
            if (emojiConfig.launcher == null) {
                return;
            }
        }
        try {
            FontInfo fetchFonts = emojiConfig.fetchFonts();
            if (fetchFonts.statusCode == 2) {
                // acquire and release the lock once
                synchronized (emojiConfig.lock) {
                }
            }
            // Any status other than 0 aborts. Status 2 first passes through the empty lock block
            // above and then still fails here, with the status number in the message.
            if (fetchFonts.statusCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + fetchFonts.statusCode + ")");
            }
            HttpClient httpClient;
            try {
                Method method = EmojiReflection.TRACE_METHOD;
                // Outer trace section around the typeface build; it is closed at the end on
                // success or in the catch before rethrowing, so begin and end calls stay balanced
                // either way.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = emojiConfig.context;
                FontInfo[] fontInfoArr = {fetchFonts};
                TypefaceCompat typefaceCompat = TypefaceCompatHolder.TYPEFACE_COMPAT;
                TraceHelper.beginSection("TypefaceCompat.createFromFontInfo");
                Typeface createFromFontInfo;
                try {
                    createFromFontInfo = typefaceCompat.createFromFontInfo(context, fontInfoArr, 0);
                } finally {
                    Trace.endSection();
                }
                // Maps the font file at the fetched URI; both the mapped buffer and the typeface
                // must be present before metadata is read.
                MappedByteBuffer mapFileDescriptor = EncodedTextDecoder.mapFileDescriptor(emojiConfig.context, fetchFonts.uri);
                if (mapFileDescriptor == null || createFromFontInfo == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                try {
                    httpClient = new HttpClient(createFromFontInfo, BitUtils.readMetadata(mapFileDescriptor));
                } finally {
                    Trace.endSection();
                }
            } catch (Throwable th) {
                Trace.endSection();
                throw th;
            }
            Trace.endSection();
            // The launcher is read again under the lock rather than trusting the first check,
            // because the lock was released during the fetch.
            synchronized (emojiConfig.lock) {
                BuildersKt buildersKt = emojiConfig.launcher;
                if (buildersKt != null) {
                    buildersKt.onLoaded(httpClient);
                }
            }
            emojiConfig.finish();
        } catch (Throwable th9) {
            synchronized (emojiConfig.lock) {
                BuildersKt buildersKt2 = emojiConfig.launcher;
                if (buildersKt2 != null) {
                    buildersKt2.onFailed(th9);
                }
            }
            emojiConfig.finish();
        }
    }

    /**
     * Case 18: posts a failure notification only when the service has a current handle and
     * notification permission; otherwise it does nothing.
     */
    private final void showPlaybackFailureNotification() {
        AMediaExtractor aMediaExtractor;
        MediaLibraryService mediaLibraryService = (MediaLibraryService) this.target;
        // The handle is copied under the service's lock and used after release, so later changes
        // to h do not affect this call.
        synchronized (mediaLibraryService.b) {
            aMediaExtractor = mediaLibraryService.h;
        }
        if (aMediaExtractor != null) {
            Context context = (MediaPlaybackService) aMediaExtractor.service;
            if (IntentHelper.hasNotificationPermission(context)) {
                NotificationSender notificationSender = new NotificationSender(context);
                TextCleaner createNotificationBuilder = DocumentUriBuilder.createNotificationBuilder("media_channel", "status");
                createNotificationBuilder.title = TextCleaner.clean(context.getString(R.string.playback_failure_title));
                createNotificationBuilder.priority = 0;
                createNotificationBuilder.setFlag(16, true);
                ArrayList arrayList = new ArrayList();
                // Two-activity stack: tapping opens CommonMediaActivity with DocumentsActivity
                // beneath it; only the first intent gets the extra flags.
                arrayList.add(new Intent(context, DocumentsActivity.class));
                arrayList.add(new Intent(context, CommonMediaActivity.class));
                if (!arrayList.isEmpty()) {
                    Intent[] intentArr = (Intent[]) arrayList.toArray(new Intent[0]);
                    intentArr[0] = new Intent(intentArr[0]).addFlags(268484608);
                    PendingIntent activities = PendingIntent.getActivities(context, 0, intentArr, 201326592, null);
                    if (activities != null) {
                        createNotificationBuilder.contentIntent = activities;
                    }
                    DocumentUriBuilder.applySmallIcon(context, createNotificationBuilder, R.drawable.ic_notification);
                    notificationSender.notify(null, 123, createNotificationBuilder.build());
                } else {
                    Assertions.fail("No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
            }
        }
    }

    /**
     * Case 20: when the network type changes, stores the new type. For types other than 0, 1 and 8
     * it also resolves the country once and starts a fresh measurement window. Example: stored
     * type 0, current type 2 and no country yet pass both checks, so the type is stored, the
     * country is looked up, the elapsed time is recorded and the counters are reset. A current
     * type of 1 would be stored but trigger nothing else.
     */
    private final void updateNetworkType() {
        NetworkWatcher networkWatcher = (NetworkWatcher) this.target;
        // If the holder is gone there is nothing to update.
        StateHolder2 stateHolder2 = (StateHolder2) networkWatcher.stateRef.get();
        if (stateHolder2 != null) {
            int currentType = networkWatcher.source.currentType();
            CellState cellState = stateHolder2.state;
            // Every read and write of the cell state happens under its monitor, so concurrent
            // updates cannot interleave.
            synchronized (cellState) {
                int i = cellState.lastNetworkType;
                // Proceeds only on the first update (stored type 0) or when the state is dirty,
                // and then only if the type changed or the country is still unknown.
                if (i == 0 || cellState.dirty) {
                    if (!(i == currentType && cellState.countryIso != null)) {
                        cellState.lastNetworkType = currentType;
                        if ((currentType == 1 || currentType == 0 || currentType == 8) ? false : true) {
                            // The country is resolved once: the network country from
                            // TelephonyManager when it is available and non-empty, otherwise the
                            // default locale's country.
                            if (cellState.countryIso == null) {
                                Context context = cellState.context;
                                String str = BundleUtils.INFO;
                                String countryCode;
                                TelephonyManager telephonyManager;
                                String networkCountryIso;
                                if (context != null && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                        && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                    countryCode = ResponseParser.toCountryCode(networkCountryIso);
                                } else {
                                    countryCode = ResponseParser.toCountryCode(Locale.getDefault().getCountry());
                                }
                                cellState.countryIso = countryCode;
                            }
                            cellState.networkType = cellState.toNetworkType(currentType);
                            cellState.clock.getClass();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // Records the time since the previous sample under the new network
                            // type; with no samples yet the duration is 0. The long difference is
                            // narrowed to int.
                            cellState.record(cellState.accumulatedDuration, cellState.sampleCount > 0 ? (int) (elapsedRealtime - cellState.lastElapsedRealtime) : 0, cellState.networkType);
                            cellState.lastElapsedRealtime = elapsedRealtime;
                            // Resets the counters and clears the playback entries so the next
                            // window starts from zero on the new network.
                            cellState.accumulatedDuration = 0L;
                            cellState.totalSamples = 0L;
                            cellState.pendingSamples = 0L;
                            PlaybackInfo playbackInfo = cellState.info;
                            ((ArrayList) playbackInfo.entries).clear();
                            playbackInfo.currentIndex = -1;
                            playbackInfo.position = 0;
                            playbackInfo.length = 0;
                        }
                    }
                }
            }
        }
    }

    private final void playPage() {
        // The player is reached through the session implementation's dispatcher, which is also
        // where callback is finally dispatched.
        ResultDispatcher dispatcher = ((SessionImpl)this.sessionRef.impl).dispatcher;
        PlayerWrapper player = dispatcher.player;
        PlayerItems.setMediaPage(player, this.page);
        int state = player.getPlaybackState();
        // With prepareIfNeeded, state 1 leads to prepare() and state 4 to a seek to the default
        // position, each only when the player reports the matching command (2 or 4) as available;
        // any other state is left alone.
        if (this.prepareIfNeeded) {
            if (state == 1) {
                if (player.isCommandAvailable(2)) {
                    player.prepare();
                }
            } else if (state == 4 && player.isCommandAvailable(4)) {
                player.seekToDefaultPosition();
            }
        }

        boolean play = this.playWhenReady;
        // Playback starts only when requested and when command 1 is available; if the command is
        // missing, play() is skipped without any error.
        if (play && player.isCommandAvailable(1)) {
            player.play();
        }

        SparseBooleanArray commands = new SparseBooleanArray();

        for(int command : new int[]{31, 2}) {
            ErrorLogger.checkState(!false);
            commands.append(command, true);
        }

        if (play) {
            ErrorLogger.checkState(!false);
            commands.append(1, true);
        }

        Object emptyCommands = CommandSet.EMPTY;
        ErrorLogger.checkState(!false);
        // callback is dispatched whether or not prepare, seek or play actually ran.
        dispatcher.dispatch(this.callback);
    }

    @Override
    public final void run() {
        switch (this.value) {
            // Case 0: asks the audio manager for a new session id and treats -1 as 0. It forwards
            // the id to renderer types 1 and 2 (message 10) only when it differs from the stored
            // id. Example: if generation returns -1 and 0 is already stored, nothing is sent.
            case 0:
                PlayerApi playerApi = (PlayerApi) this.target;
                AudioSessionHelper audioSessionHelper = playerApi.audioSession;
                Context context = playerApi.context;
                String str = BundleUtils.INFO;
                int i = 0;
                int generateAudioSessionId = AudioManagerProvider.getAudioManager(context).generateAudioSessionId();
                if (generateAudioSessionId != -1) {
                    i = generateAudioSessionId;
                }
                if (((Integer) audioSessionHelper.getValue()).intValue() != i) {
                    audioSessionHelper.setValue(i);
                    playerApi.sendRendererMessage(1, 10, i);
                    playerApi.sendRendererMessage(2, 10, i);
                    return;
                }
                return;
            case 1:
                PlayerMessageQueue playerMessageQueue = ((PlayerEngine) this.target).messageQueue;
                // Case 1: posts event 1034 stamped with the current event time.
                playerMessageQueue.sendEvent(playerMessageQueue.createEventTime(), 1034, new EventInvoker(12));
                return;
            case 2:
                // Case 2: delivers the message on the calling thread.
                PlayerMessage playerMessage = (PlayerMessage) this.target;
                try {
                    // acquire and release the message's monitor once before delivering
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.receiver.handleMessage(playerMessage.type, playerMessage.payload);
                    } finally {
                        // Marked processed in finally, so the message's state advances even when
                        // the handler throws. Only Message2 is caught below; other throwables
                        // propagate after marking.
                        playerMessage.markAsProcessed(true);
                    }
                    return;
                } catch (Message2 e2) {
                    ResponseParser.logWarning("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e2);
                    Assertions.reportError(e2);
                    return;
                }
            case 3:
                ConcurrentHashMap concurrentHashMap = ExternalStorageProvider.cache;
                ((ExternalStorageProvider) this.target).updateRoots(true);
                return;
            case 4:
                int i2 = ExtraDocumentsProvider.mode;
                ((ExtraDocumentsProvider) this.target).updateRoots(true);
                return;
            case 5:
                loadEmojiFont();
                return;
            case 6:
                ((Refreshable) this.target).refresh();
                return;
            case 7:
                ((TypedHolder2) this.target).commitPendingStreams();
                return;
            case 8:
                // Case 8: drops the shared interstitial and its ready flag before loading a new
                // one for the activity, so the old ad no longer counts as ready.
                AboutActivity aboutActivity = (AboutActivity) this.target;
                ServiceHelper.interstitialAd = null;
                ServiceHelper.adReady = false;
                DummyCryptoProvider.loadInterstitialAd(aboutActivity);
                return;
            case 9:
                // Case 9: clears the stored instance and the shared loading flag, then starts a
                // new load.
                ServiceHelper serviceHelper = (ServiceHelper) this.target;
                serviceHelper.store = null;
                ServiceHelper.adLoading = false;
                serviceHelper.loadInterstitial();
                return;
            case 10:
                ((CounterHolder) this.target).counter++;
                return;
            case 11:
                // Case 11: runs the task and closes one trace section on either path. If closing
                // fails after the task failed, that failure is attached as suppressed and the
                // task's error is rethrown.
                TaskRunnable taskRunnable = (TaskRunnable) this.target;
                CronetLogger.debug("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnFallbackExecutor  onFailed running callback");
                try {
                    taskRunnable.run();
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
                TrafficHolder trafficHolder = (TrafficHolder) this.target;
                // Case 12: a RuntimeException while building or sending the traffic record is
                // logged and dropped rather than propagated.
                try {
                    TrafficLogger trafficLogger = trafficHolder.logger;
                    trafficLogger.sink.logTraffic(trafficLogger.source, trafficHolder.buildInfo());
                    return;
                } catch (RuntimeException e3) {
                    Log.i("t24", "Error while trying to log CronetTrafficInfo: ", e3);
                    return;
                }
            case 13:
                // Case 13: drains the serial queue in FIFO order on this thread, one task at a
                // time. Example: with tasks [a, b] and active false, a is taken and active is set;
                // after a, b is taken; after b the poll returns null, active goes false and the
                // loop ends.
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                ArrayDeque tasks = serialExecutor.tasks;
                Runnable runnable;
                synchronized (tasks) {
                    // Another drain already owns the queue; returning keeps tasks from running
                    // concurrently.
                    if (serialExecutor.active) {
                        return;
                    }
                    runnable = (Runnable) serialExecutor.tasks.pollFirst();
                    serialExecutor.active = runnable != null;
                }
                while (runnable != null) {
                    try {
                        runnable.run();
                    } catch (Throwable th) {
                        // hand the remaining queue back to the executor before rethrowing
                        synchronized (serialExecutor.tasks) {
                            serialExecutor.active = false;
                            // A rejected resubmission is swallowed so that the task's own
                            // throwable is the one rethrown.
                            try {
                                serialExecutor.executor.execute(serialExecutor.drainTask);
                            } catch (RejectedExecutionException unused) {
                            }
                        }
                        throw th;
                    }
                    // Polling and updating active together under the lock keeps active true
                    // exactly while this loop holds a task.
                    synchronized (serialExecutor.tasks) {
                        runnable = (Runnable) serialExecutor.tasks.pollFirst();
                        serialExecutor.active = runnable != null;
                    }
                }
                return;
            case 14:
                // Case 14: reports the parent as having a focusable view; a null parent is
                // skipped.
                ViewGroup viewGroup = ((ParentHolder) this.target).parent;
                if (viewGroup != null) {
                    viewGroup.focusableViewAvailable(viewGroup);
                    return;
                }
                return;
            case 15:
                ((MediaController2) this.target).syncPlayback();
                return;
            case 16:
                ((IndexHolder) this.target).lastIndex = -1;
                return;
            case 17:
                ((Flusher) this.target).flush();
                return;
            case 18:
                showPlaybackFailureNotification();
                return;
            case 19:
                // Case 19: with at least one item selected, client state 0 triggers
                // syncSelection() and any other state triggers ensureActionMode(); with nothing
                // selected, nothing happens.
                MegaProvider megaProvider = (MegaProvider) this.target;
                if (megaProvider.selectedCount > 0) {
                    if (((SelectionState) megaProvider.client).getState() == 0) {
                        megaProvider.syncSelection();
                        return;
                    } else {
                        megaProvider.ensureActionMode();
                        return;
                    }
                }
                return;
            case 20:
                updateNetworkType();
                return;
            case 21:
                P.a((P) this.target);
                return;
            case 22:
                // Case 22: a visible view (0) becomes gone (8); invisible or gone views are left
                // untouched.
                View view = ((ViewTarget) this.target).view;
                if (view.getVisibility() == 0) {
                    view.setVisibility(8);
                    return;
                }
                return;
            case 23:
                ((CounterTarget) this.target).pendingCount--;
                return;
            case 24:
                ((StateRefresher) this.target).refreshState();
                return;
            case 25:
                ((PlayerView) this.target).invalidate();
                return;
            case 26:
                // Case 26: once the callback yields a controller, keeps it, registers the listener
                // and syncs the queue. A missing callback or controller means nothing happens, and
                // any exception is logged without rethrowing.
                PlaylistFragment playlistFragment = (PlaylistFragment) this.target;
                try {
                    TargetHolder targetHolder = playlistFragment.playerCallback;
                    if (targetHolder != null) {
                        MediaController2 mediaController2 = (MediaController2) targetHolder.get();
                        if (mediaController2 != null) {
                            playlistFragment.mediaController = mediaController2;
                            mediaController2.addListener(playlistFragment.controllerListener);
                            playlistFragment.syncQueue();
                        }
                    }
                    return;
                } catch (Exception e4) {
                    ErrorLogger.logError(e4, false);
                    return;
                }
            case 27:
                // Case 27: posts the target's JSON text with the auth token as the authorization
                // header, enqueued asynchronously with ApiRequest(5) as the callback; only
                // exceptions thrown while enqueuing are caught here.
                JsonElement jsonElement = (SessionOptions) this.target;
                ClientFactory clientFactory = ClientFactory.getInstance();
                ApiRequest apiRequest = new ApiRequest(5);
                MediaTypeCompanion mediaTypeCompanion = MediaType.companion;
                MediaType mediaType = MediaTypes.parse("application/json; charset=utf-8");
                ParsedUrl parsedUrl = null;
                try {
                    UrlBuilder urlBuilder = new UrlBuilder();
                    urlBuilder.parse(null, "https://functions.example/api/userdetails");
                    parsedUrl = urlBuilder.build();
                } catch (IllegalArgumentException unused2) {
                }
                String string = parsedUrl.getRequestUrl().getRequestLine().url;
                String jsonElement2 = jsonElement.toString();
                ContentTypes contentTypes = ContentTypeDefaults.CONTENT_TYPE;
                RequestBody fromString = RequestBodies.fromString(jsonElement2, mediaType);
                String authToken = ClientFactory.getAuthToken();
                HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(16);
                httpRequestBuilder.setUrl(string);
                httpRequestBuilder.addHeader("authorization", authToken);
                httpRequestBuilder.setMethod("POST", fromString);
                HttpRequest httpRequest = new HttpRequest(httpRequestBuilder);
                try {
                    CallFactory callFactory = clientFactory.client;
                    new RealCall(callFactory, httpRequest, false).enqueue(apiRequest);
                    return;
                } catch (Exception e5) {
                    ErrorLogger.logError(e5, false);
                    return;
                }
            case 28:
                ((HandlerThread) this.target).quit();
                return;
            case 29:
                playPage();
                return;
            default:
                // Values outside 0 to 29 land here and need an S target.
                S.a((S) this.target);
                return;
        }
    }
}
