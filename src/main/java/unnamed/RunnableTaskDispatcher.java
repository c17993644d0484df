/*
 * Executes one deferred action, picked by an integer code when the object is built, on two stored
 * arguments cast to whatever types that code expects. The actions cover several areas: classifying
 * the active network, showing a message or toast, parsing and answering RTSP messages, swapping a
 * video surface and forwarding player metadata, releasing a wake lock on a background thread,
 * refreshing storage roots, and timing ad loads. Each instance is immutable, so it can be posted
 * to a handler or executor and run later on whatever thread picks it up. Callers must pair the
 * code with argument objects of the matching types.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Runs one of several small tasks, chosen by taskType, on the two captured arguments
public final class RunnableTaskDispatcher implements Runnable {

    /**
     * Selects the branch in run(); 0 to 27 have their own cases and every other value, negative
     * ones included, falls through to the default branch.
     */
    public final int taskType;
    /**
     * Cast in run() to the first type the chosen branch needs; a value of the wrong type fails
     * there with a ClassCastException, not here.
     */
    public final Object firstArg;
    /**
     * Cast in run() to the second type the branch needs; it may hold a Context, a latch, a flag, a
     * list or a payload depending on taskType.
     */
    public final Object secondArg;

    /**
     * Takes its arguments in a different order from the other constructor: the Context is stored
     * as secondArg and the object as firstArg, matching branches such as 0 and 1 that read the
     * Context from secondArg.
     */
    public RunnableTaskDispatcher(int i, Context context, Object obj) {
        this.taskType = i;
        this.secondArg = context;
        this.firstArg = obj;
    }

    /**
     * Stores the arguments in the order given; the general form used for most task codes and for
     * the follow-up task that branch 17 creates.
     */
    public RunnableTaskDispatcher(int i, Object arg1, Object arg2) {
        this.taskType = i;
        this.firstArg = arg1;
        this.secondArg = arg2;
    }

    /**
     * Fixes taskType to 9, the branch that writes the byte array to the writer's stream; the list
     * argument is not stored.
     */
    public RunnableTaskDispatcher(RtspOutputWriter writer, byte[] data, List list) {
        this.taskType = 9;
        this.firstArg = writer;
        this.secondArg = data;
    }

    /**
     * Adds a full-size FrameLayout, filled from the string in secondArg, to the layout held by the
     * object in firstArg.
     */
    private final void attachOverlay() {
        ads_mobile_sdk.ew1 holder = (ads_mobile_sdk.ew1) this.firstArg;
        String str = (String) this.secondArg;
        // The holder's monitor is held while it is checked and the view added, so another thread
        // synchronizing on the same holder cannot interleave with this step.
        synchronized (holder) {
            if (!holder.d.get()) {
                FrameLayout frameLayout = holder.c;
                Context context = frameLayout.getContext();
                if (context != null) {
                    FrameLayout frameLayout2 = new FrameLayout(context);
                    // -1 for both width and height is MATCH_PARENT, so the new layer covers the
                    // whole parent.
                    frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    OverlayContent.fill(context, frameLayout2, str);
                    frameLayout.addView(frameLayout2);
                }
            }
        }
    }

    /**
     * Times one load call on the session's loader and logs the elapsed milliseconds under a
     * success code or under an error code.
     */
    private final void reportLoadTiming() {
        ads_mobile_sdk.g43 adLoadSession = (ads_mobile_sdk.g43) this.firstArg;
        ads_mobile_sdk.xk2 adResponse = (ads_mobile_sdk.xk2) this.secondArg;
        ads_mobile_sdk.vn3 adLoader = adLoadSession.a;
        adLoader.getClass();
        ads_mobile_sdk.z6 adEventLogger = adLoader.c;
        // Wall-clock start; each log call below subtracts it from the current time, so a call that
        // took 120 ms is logged with 120.
        long startTime = System.currentTimeMillis();
        try {
            adLoader.a(adLoader.a(adResponse));
            adEventLogger.a.a(3000, System.currentTimeMillis() - startTime, null, null);
            new ResultSignal().setResult(Boolean.TRUE);
        } catch (ads_mobile_sdk.tn3 e) {
            adEventLogger.a(e.a, System.currentTimeMillis() - startTime, e);
            // Both catch blocks log first and then throw, so the session value set after the try
            // is written only when the load call returned normally.
            throw new ValidationException(2);
        } catch (Exception e2) {
            adEventLogger.a(4010, System.currentTimeMillis() - startTime, e2);
            throw new ValidationException(2);
        }
        // Runs only on success and stores a string built from a fixed prefix plus a value read
        // from the response.
        adLoadSession.f.set("2.945319811." + adResponse.a.r());
    }

    /**
     * Forwards both arguments unchanged to a static method of firstArg's class; cases 25 and 26
     * differ only in the type secondArg is cast to.
     */
    private final void forwardActivityEvent() {
        com.microsoft.clarity.i.q.a((com.microsoft.clarity.i.q) this.firstArg, (Activity) this.secondArg);
    }

    private final void forwardFragmentEvent() {
        com.microsoft.clarity.i.q.a((com.microsoft.clarity.i.q) this.firstArg, (ListContinuation) this.secondArg);
    }

    /**
     * Runs the Runnable on the current thread after setting that thread's priority from the
     * Integer in firstArg.
     */
    private final void runWithPriority() {
        Integer num = (Integer) this.firstArg;
        Runnable runnable = (Runnable) this.secondArg;
        AdExecutor adExecutor = ads_mobile_sdk.xu0.a;
        // Process.setThreadPriority changes the calling thread, and the new priority stays after
        // the Runnable returns, so a pooled thread keeps it for later work.
        android.os.Process.setThreadPriority(num.intValue());
        runnable.run();
    }

    @Override
    public final void run() {
        // Every branch returns right after its work; no branch falls through into another.
        switch (this.taskType) {
            case 0:
                {
                    NetworkStateHolder networkStateHolder = (NetworkStateHolder) this.firstArg;
                    Context context = (Context) this.secondArg;
                    TaskDispatcher taskDispatcher = (TaskDispatcher) networkStateHolder.listener;
                    // When the system returns no ConnectivityManager the code stays 0 and is still
                    // passed to updateMode below.
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    // Classify the active network into a type code
                    int i = 0;
                    // A SecurityException while reading the active network is swallowed and also
                    // leaves the code at 0.
                    if (connectivityManager != null) {
                        try {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                i = 1;
                            } else {
                                int type = activeNetworkInfo.getType();
                                // getType values map to codes: 1 to 2, 6 to 5, 9 to 7; 0, 4 and 5
                                // go to the subtype switch; anything else gives 8. No active
                                // network, or one not connected, gives 1.
                                if (type == 1) {
                                    i = 2;
                                } else if (type == 6) {
                                    i = 5;
                                } else if (type == 9) {
                                    i = 7;
                                } else if (type != 0 && type != 4 && type != 5) {
                                    i = 8;
                                } else {
                                    i = 4;
                                    // Subtypes map as: 1 and 2 to 3; 13 to 5; 18 to 2; 20 depends
                                    // on the API level; the listed 3 to 17 values keep the preset
                                    // 4; any other value, 16 or 19 for example, gives 6.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            i = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            break;
                                        case 13:
                                            i = 5;
                                            break;
                                        case 18:
                                            i = 2;
                                            break;
                                        case 20:
                                            // Subtype 20 yields 9 only from API 29; on older
                                            // devices it falls back to 0.
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                i = 9;
                                            } else {
                                                i = 0;
                                            }
                                            break;
                                        default:
                                            i = 6;
                                            break;
                                    }
                                }
                            }
                        } catch (SecurityException unused) {
                        }
                    }
                    // Only code 5 on API 31 and later takes the telephony path; every other result
                    // is passed to updateMode at once.
                    if (Build.VERSION.SDK_INT < 31 || i != 5) {
                        taskDispatcher.updateMode(i);
                    } else {
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                            telephonyManager.getClass();
                            NetworkTypeCallback networkTypeCallback = new NetworkTypeCallback(taskDispatcher);
                            // Registers a callback built around the dispatcher on the dispatcher's
                            // executor and unregisters it right after; updateMode is not called on
                            // this path unless registration throws.
                            telephonyManager.registerTelephonyCallback((Executor) taskDispatcher.executor, networkTypeCallback);
                            telephonyManager.unregisterTelephonyCallback(networkTypeCallback);
                        } catch (RuntimeException unused2) {
                            // Any RuntimeException from the telephony service, such as a missing
                            // permission or a null service in the getClass check, falls back to
                            // reporting code 5.
                            taskDispatcher.updateMode(5);
                        }
                    }
                    return;
                }
            case 1:
                {
                    String str = (String) this.firstArg;
                    Context context = (Context) this.secondArg;
                    Set set = ActivityStates.STATES;
                    AppInstance appInstance = DocumentsApplication.instance;
                    // The message goes into the top activity when it is still alive; otherwise a
                    // short toast is shown through the given Context.
                    Activity activity = AppInstance.getTopActivity();
                    if (ActivityStates.isActivityAlive(activity)) {
                        ActivityStates.showMessage(activity, str);
                    } else if (!FeatureFlags.INSTANCE.suppressToasts()) {
                        Toast.makeText(context, str, 0).show();
                    }
                    return;
                }
            case 2:
                ((RtspConnection) this.firstArg).handle((RtspRequest) this.secondArg, UnitValue.INSTANCE);
                return;
            case 3:
                {
                    PlayerView playerView = (PlayerView) this.firstArg;
                    Bitmap bitmap = (Bitmap) this.secondArg;
                    int unused = PlayerView.G;
                    playerView.d(bitmap);
                    return;
                }
            case 4:
                ((TaskTarget) this.firstArg).deliver((RtspMessage) this.secondArg);
                return;
            case 5:
                {
                    // Reschedules the image request's event at the highest priority through the
                    // shared transport factory, then signals the waiting thread.
                    ImageRequestTask imageRequestTask = (ImageRequestTask) this.firstArg;
                    CountDownLatch countDownLatch = (CountDownLatch) this.secondArg;
                    try {
                        HttpRequestBuilder httpRequest = imageRequestTask.requestBuilder;
                        RequestPriority priority = RequestPriority.HIGHEST;
                        Event event = ((Event) httpRequest.event).withPriority(priority);
                        // An Exception thrown while building or scheduling the event is swallowed,
                        // so the latch below is still counted down and the waiting thread does not
                        // block forever.
                        TransportContextFactory.getInstance().workScheduler.schedule(event, 1);
                    } catch (Exception e) {
                    }
                    countDownLatch.countDown();
                    return;
                }
            case 6:
                ((CoroutineContextFactory) this.firstArg).onTypefaceChanged((Typeface) this.secondArg);
                return;
            case 7:
                {
                    Context context = (Context) this.secondArg;
                    Runnable runnable = (Runnable) this.firstArg;
                    AppInstance appInstance = DocumentsApplication.instance;
                    // The two document-root authorities are refreshed on every run; the USB
                    // authority is refreshed only when the mass-storage setting is on.
                    appInstance.getRootsCache().updateRoots("dev.seltadex.apps.anexplorer.externalstorage.documents");
                    appInstance.getRootsCache().updateRoots("dev.seltadex.apps.anexplorer.extra.documents");
                    if (SettingsActivity.useMassStorage(context)) {
                        appInstance.getRootsCache().updateRoots("dev.seltadex.apps.anexplorer.usbstorage.documents");
                    }
                    // The broadcast goes out after all cache updates so listeners see the
                    // refreshed roots; the optional callback in firstArg runs last and may be
                    // null.
                    RootsBroadcaster.broadcast();
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
            case 8:
                {
                    TaggedHolder taggedHolder = (TaggedHolder) this.firstArg;
                    ObjectList objectList = (ObjectList) this.secondArg;
                    RtspSession rtspSession = (RtspSession) taggedHolder.secondary;
                    rtspSession.getClass();
                    RtspRequester rtspRequester = rtspSession.requester;
                    SparseArray pendingRequests = rtspSession.pendingRequests;
                    Pattern statusLinePattern = RtspProtocol.STATUS_LINE;
                    // The first line decides the message kind: if it matches the status-line
                    // pattern it is a response to this client, otherwise it is parsed as a request
                    // from the server.
                    if (statusLinePattern.matcher((CharSequence) objectList.get(0)).matches()) {
                        // A response to one of the pending requests
                        Matcher matcher = statusLinePattern.matcher((CharSequence) objectList.get(0));
                        ErrorLogger.checkArgument(matcher.matches());
                        String statusGroup = matcher.group(1);
                        statusGroup.getClass();
                        int status = Integer.parseInt(statusGroup);
                        int headerEnd = objectList.indexOf("");
                        ErrorLogger.checkArgument(headerEnd > 0);
                        List headerLines = objectList.subList(1, headerEnd);
                        ResourceHolder headerBuilder = new ResourceHolder(26);
                        headerBuilder.addHeaders(headerLines);
                        RtspHeaders rtspHeaders = new RtspHeaders(headerBuilder);
                        String charsetName = RtspProtocol.CHARSET_NAME;
                        RtspBodyEncoder bodyEncoder = new RtspBodyEncoder(charsetName);
                        // Moves past the blank line so the body sublist starts on the first line
                        // after it.
                        headerEnd++;
                        String body = bodyEncoder.join((List) objectList.subList(headerEnd, objectList.size()));
                        String cseqValue = rtspHeaders.get("CSeq");
                        cseqValue.getClass();
                        int cseq = Integer.parseInt(cseqValue);
                        SessionListener sessionListener = rtspSession.sessionListener;
                        // The CSeq header ties the response to a pending request; a response whose
                        // CSeq has no entry is ignored, and a matched entry is removed so a
                        // duplicate response is also ignored.
                        RtspPendingRequest rtspPendingRequest = (RtspPendingRequest) pendingRequests.get(cseq);
                        if (rtspPendingRequest != null) {
                            pendingRequests.remove(cseq);
                            int method = rtspPendingRequest.method;
                            try {
                                // A parse failure or IllegalArgumentException inside this switch,
                                // including a NumberFormatException, is turned into a session
                                // error by the catch blocks below instead of escaping run().
                                switch (status) {
                                    case 200:
                                        switch (method) {
                                            case 1:
                                            case 3:
                                            case 7:
                                            case 8:
                                            case 9:
                                            case 11:
                                            case 12:
                                                break;
                                            case 2:
                                                taggedHolder.onDescribe(new RtspMessageBody(17, rtspHeaders, SdpParser.parse(body)));
                                                break;
                                            case 4:
                                                {
                                                    List publicMethods = ObjectList.copyOf(RtspProtocol.parsePublicHeader(rtspHeaders.get("Public")));
                                                    // Once a keep-alive exists the session is already
                                                    // set up, so this response triggers no further
                                                    // request.
                                                    if (rtspSession.keepAlive != null) {
                                                        break;
                                                    }
                                                    // An empty Public list is treated as allowing
                                                    // everything; only a non-empty list that omits
                                                    // method 2 stops the session with an error.
                                                    if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                                        sessionListener.onError("DESCRIBE not supported.", null);
                                                        break;
                                                    }
                                                    Uri uri = rtspSession.uri;
                                                    String sessionId = rtspSession.sessionId;
                                                    rtspRequester.getClass();
                                                    // The follow-up request uses method 2 on the current
                                                    // URI and session id with an Accept header for SDP.
                                                    rtspRequester.sendRequest(rtspRequester.buildRequest(2, sessionId, HeaderMap.single("application/sdp", "Accept"), uri));
                                                    break;
                                                }
                                            case 5:
                                                taggedHolder.onPause();
                                                break;
                                            case 6:
                                                {
                                                    String range = rtspHeaders.get("Range");
                                                    RtspRange rtspRange = range == null ? RtspRange.DEFAULT : RtspRange.parse(range);
                                                    CommandResult trackTimings;
                                                    try {
                                                        String rtpInfo = rtspHeaders.get("RTP-Info");
                                                        if (rtpInfo == null) {
                                                            ObjectListIterator emptyIterator = ObjectList.EMPTY_ITERATOR;
                                                            trackTimings = CommandResult.EMPTY;
                                                        } else {
                                                            trackTimings = RtpInfoParser.parse(rtspSession.uri, rtpInfo);
                                                        }
                                                    } catch (RtspParseException unused) {
                                                        ObjectListIterator emptyIterator = ObjectList.EMPTY_ITERATOR;
                                                        trackTimings = CommandResult.EMPTY;
                                                    }
                                                    ObjectList timings = ObjectList.copyOf(trackTimings);
                                                    int state = rtspSession.state;
                                                    // This response is valid only in state 1 or 2, and
                                                    // afterwards the state is always 2.
                                                    ErrorLogger.checkState(state == 1 || state == 2);
                                                    rtspSession.state = 2;
                                                    // The keep-alive task is created and started only
                                                    // once per session, the first time this response
                                                    // arrives.
                                                    if (rtspSession.keepAlive == null) {
                                                        // Keep-alive runs at half the session timeout
                                                        long interval = rtspSession.timeoutMs / 2L;
                                                        RtspKeepAliveTask keepAliveTask = new RtspKeepAliveTask(rtspSession, interval);
                                                        rtspSession.keepAlive = keepAliveTask;
                                                        if (!keepAliveTask.started) {
                                                            keepAliveTask.started = true;
                                                            keepAliveTask.handler.postDelayed(keepAliveTask, interval);
                                                        }
                                                    }
                                                    // The pending seek position is reset to this
                                                    // sentinel before playback-start listeners are told
                                                    // the range start, converted to microseconds.
                                                    rtspSession.pendingSeekPosition = -9223372036854775807L;
                                                    rtspSession.playbackListener.onPlaybackStarted(BundleUtils.toMicros(rtspRange.startMs), timings);
                                                    break;
                                                }
                                            case 10:
                                                {
                                                    String sessionHeader = rtspHeaders.get("Session");
                                                    String transportHeader = rtspHeaders.get("Transport");
                                                    if (sessionHeader == null || transportHeader == null) {
                                                        throw RtspParseException.malformed("Missing mandatory session or transport header", null);
                                                    }
                                                    RtspSessionHeader rtspSessionHeader = RtspProtocol.parseSessionHeader(sessionHeader);
                                                    ErrorLogger.checkState(rtspSession.state != -1);
                                                    rtspSession.state = 1;
                                                    rtspSession.sessionId = rtspSessionHeader.sessionId;
                                                    rtspSession.timeoutMs = rtspSessionHeader.timeoutMs;
                                                    rtspSession.continueSetup();
                                                    break;
                                                }
                                            default:
                                                throw new IllegalStateException();
                                        }
                                        break;
                                    case 301:
                                    case 302:
                                        {
                                            // A redirect puts the session back to state 0 unless
                                            // it is already in state -1.
                                            if (rtspSession.state != -1) {
                                                rtspSession.state = 0;
                                            }
                                            String location = rtspHeaders.get("Location");
                                            if (location == null) {
                                                sessionListener.onError("Redirection without new location.", null);
                                                break;
                                            }
                                            // The assignment inside the call stores the new URI on
                                            // the session before its server address is parsed; the
                                            // stored address changes only when parsing returns
                                            // non-null.
                                            RtspServerAddress rtspServerAddress = RtspProtocol.parseServerAddress(rtspSession.uri = Uri.parse(location));
                                            if (rtspServerAddress != null) {
                                                rtspSession.serverAddress = rtspServerAddress;
                                            }
                                            // The request is re-sent with method 2 to the
                                            // redirected URI, reusing the current session id.
                                            Uri redirectUri = rtspSession.uri;
                                            String sessionId = rtspSession.sessionId;
                                            rtspRequester.getClass();
                                            rtspRequester.sendRequest(rtspRequester.buildRequest(2, sessionId, HeaderMap.single("application/sdp", "Accept"), redirectUri));
                                            break;
                                        }
                                    case 401:
                                        {
                                            // Authentication is retried once: only when a server
                                            // address is known and no retry has happened yet; a
                                            // second 401 falls through to a plain error.
                                            if (rtspSession.serverAddress != null && !rtspSession.authRetried) {
                                                ObjectList challenges = rtspHeaders.values.get(RtspHeaders.normalizeName("WWW-Authenticate"));
                                                if (challenges.isEmpty()) {
                                                    throw RtspParseException.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                                                }
                                                int index = 0;
                                                // Each challenge is parsed into the session in turn
                                                // and the loop stops at the first with scheme 2, so
                                                // the session keeps that one or, if none has it, the
                                                // last challenge.
                                                while (index < challenges.size()) {
                                                    RtspAuthParams rtspAuthParams = RtspProtocol.parseAuthParams((String) challenges.get(index));
                                                    rtspSession.authParams = rtspAuthParams;
                                                    if (rtspAuthParams.scheme == 2) {
                                                        break;
                                                    }
                                                    index++;
                                                }
                                                // The retry flag is set after the request is
                                                // re-sent, which is what sends a later 401 down the
                                                // error path.
                                                rtspRequester.retryWithAuth();
                                                rtspSession.authRetried = true;
                                                break;
                                            }
                                            rtspSession.dispatchError(new NoWhenBranchException(RtspProtocol.methodName(method) + " " + status, 0));
                                            break;
                                        }
                                    case 461:
                                        {
                                            String message = RtspProtocol.methodName(method) + " " + status;
                                            String transport = rtspPendingRequest.headers.get("Transport");
                                            transport.getClass();
                                            // When the failed request is method 10 and its
                                            // Transport header lacks TCP, the error is the
                                            // not-supported type; any other 461 gives the generic
                                            // error. A missing Transport header throws at the
                                            // getClass check.
                                            rtspSession.dispatchError(method == 10 && !transport.contains("TCP") ? new RtspNotSupportedError(message) : new NoWhenBranchException(message, 0));
                                            break;
                                        }
                                    default:
                                        rtspSession.dispatchError(new NoWhenBranchException(RtspProtocol.methodName(method) + " " + status, 0));
                                        break;
                                }
                            } catch (RtspParseException e2) {
                                // Both catch blocks wrap the exception in the same error type
                                // before passing it to the session.
                                rtspSession.dispatchError(new NoWhenBranchException(e2, 0));
                            } catch (IllegalArgumentException e3) {
                                rtspSession.dispatchError(new NoWhenBranchException(e3, 0));
                            }
                        }
                    } else {
                        // A request sent by the server, answered with 405
                        Matcher matcher = RtspProtocol.REQUEST_LINE.matcher((CharSequence) objectList.get(0));
                        ErrorLogger.checkArgument(matcher.matches());
                        String methodGroup = matcher.group(1);
                        methodGroup.getClass();
                        // The method and URI are parsed only to validate the request line; a bad
                        // value throws here, and the results are not used.
                        RtspProtocol.parseMethod(methodGroup);
                        String uriGroup = matcher.group(2);
                        uriGroup.getClass();
                        Uri.parse(uriGroup);
                        int headerEnd = objectList.indexOf("");
                        ErrorLogger.checkArgument(headerEnd > 0);
                        List headerLines = objectList.subList(1, headerEnd);
                        ResourceHolder headerBuilder = new ResourceHolder(26);
                        headerBuilder.addHeaders(headerLines);
                        RtspHeaders rtspHeaders = new RtspHeaders(headerBuilder);
                        String charsetName = RtspProtocol.CHARSET_NAME;
                        // The body is joined only to be checked; its text is discarded because
                        // every server request gets the same reply.
                        new RtspBodyEncoder(charsetName).join((List) objectList.subList(headerEnd + 1, objectList.size()));
                        String cseqValue = rtspHeaders.get("CSeq");
                        cseqValue.getClass();
                        int cseq = Integer.parseInt(cseqValue);
                        RtspSession owner = (RtspSession) rtspRequester.payload;
                        // The reply's headers come from the session id and the request's CSeq,
                        // which the check below requires to be present.
                        ResourceHolder responseHeaderBuilder = new ResourceHolder(owner.sessionId, cseq);
                        RtspRequester response = new RtspRequester(405, new RtspHeaders(responseHeaderBuilder), "", 15);
                        RtspHeaders responseHeaders = (RtspHeaders) response.headers;
                        int responseStatus = response.number;
                        ErrorLogger.checkArgument(responseHeaders.get("CSeq") != null);
                        LineListBuilder lineBuilder = new LineListBuilder(4);
                        CommandResult responseLines;
                        String statusText;
                        // The reply status is always 405 here, so this switch yields Method Not
                        // Allowed; a code with no entry would reach the failure call.
                        switch (responseStatus) {
                            case 200:
                                statusText = "OK";
                                break;
                            case 301:
                                statusText = "Move Permanently";
                                break;
                            case 302:
                                statusText = "Move Temporarily";
                                break;
                            case 400:
                                statusText = "Bad Request";
                                break;
                            case 401:
                                statusText = "Unauthorized";
                                break;
                            case 404:
                                statusText = "Not Found";
                                break;
                            case 405:
                                statusText = "Method Not Allowed";
                                break;
                            case 454:
                                statusText = "Session Not Found";
                                break;
                            case 455:
                                statusText = "Method Not Valid In This State";
                                break;
                            case 456:
                                statusText = "Header Field Not Valid";
                                break;
                            case 457:
                                statusText = "Invalid Range";
                                break;
                            case 461:
                                statusText = "Unsupported Transport";
                                break;
                            case 500:
                                statusText = "Internal Server Error";
                                break;
                            case 505:
                                statusText = "RTSP Version Not Supported";
                                break;
                            default:
                                statusText = null;
                                break;
                        }
                        if (statusText == null) {
                            Unreachable.fail();
                            responseLines = null;
                        } else {
                            String info = BundleUtils.INFO;
                            Locale locale = Locale.US;
                            // Reply layout: status line, one "name: value" line per header value
                            // with repeated names giving several lines, a blank line, then the
                            // payload, which is empty for this reply.
                            lineBuilder.add("RTSP/1.0 " + responseStatus + " " + statusText);
                            HeaderMultimap headerValues = responseHeaders.values;
                            Iterator iterator = headerValues.map.keySet().keyIterator();
                            while (iterator.hasNext()) {
                                String name = (String) iterator.next();
                                ObjectList values = headerValues.get(name);
                                for (int i = 0; i < values.size(); i++) {
                                    Object[] args = {name, values.get(i)};
                                    lineBuilder.add(String.format(Locale.US, "%s: %s", args));
                                }
                            }
                            lineBuilder.add("");
                            lineBuilder.add((String) response.payload);
                            responseLines = lineBuilder.build();
                        }
                        // The reply lines go out on the owning session's message channel.
                        owner.messageChannel.send(responseLines);
                        int nextCseq = rtspRequester.number;
                        // The next outgoing CSeq becomes at least one above the server's; with a
                        // next value of 5 and a server CSeq of 7 it becomes 8, so later requests
                        // do not reuse a number the server used.
                        cseq++;
                        rtspRequester.number = Math.max(nextCseq, cseq);
                    }
                    return;
                }
            case 9:
                {
                    RtspOutputWriter rtspOutputWriter = (RtspOutputWriter) this.firstArg;
                    byte[] bArr = (byte[]) this.secondArg;
                    // Writes the whole byte array to the writer's stream; any Exception during the
                    // write is swallowed, so a failed write leaves no trace.
                    rtspOutputWriter.getClass();
                    try {
                        ((OutputStream) rtspOutputWriter.stream).write(bArr);
                    } catch (Exception unused) {
                    }
                    return;
                }
            case 10:
                {
                    VideoSurfaceHolder videoSurfaceHolder = (VideoSurfaceHolder) this.firstArg;
                    SurfaceTexture surfaceTexture = (SurfaceTexture) this.secondArg;
                    int unusedId = VideoSurfaceHolder.INSTANCE_ID;
                    SurfaceTexture previousTexture = videoSurfaceHolder.surfaceTexture;
                    Surface previousSurface = videoSurfaceHolder.surface;
                    // A new Surface is built over the texture and stored on the holder before
                    // listeners are told, so each player is switched to it.
                    Surface surface = new Surface(surfaceTexture);
                    videoSurfaceHolder.surfaceTexture = surfaceTexture;
                    videoSurfaceHolder.surface = surface;
                    // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
                    // during the loop do not break it.
                    for (MessageSender messageSender : (CopyOnWriteArrayList<MessageSender>) videoSurfaceHolder.listeners) {
                        messageSender.player.setVideoSurface(surface);
                    }
                    // The old texture and surface are released only after every player has moved
                    // to the new surface.
                    if (previousTexture != null) {
                        previousTexture.release();
                    }
                    if (previousSurface != null) {
                        previousSurface.release();
                    }
                    return;
                }
            case 11:
                {
                    Runnable runnable = (Runnable) this.firstArg;
                    Releasable releasable = (Releasable) this.secondArg;
                    // The releasable in secondArg is released whether run() returns normally or
                    // throws; the exception still propagates after the release.
                    try {
                        runnable.run();
                    } finally {
                        releasable.release();
                    }
                    return;
                }
            case 12:
                {
                    ActionBinder actionBinder = (ActionBinder) this.firstArg;
                    // Dispatches the list in secondArg to the binder's target under the binder's
                    // key.
                    List list = (List) this.secondArg;
                    ((EventDispatcher) actionBinder.target).dispatch((String) actionBinder.key, list);
                    return;
                }
            case 13:
                {
                    CloudStorageAdapter cloudStorageAdapter = (CloudStorageAdapter) this.firstArg;
                    MetadataEvent metadataEvent = (MetadataEvent) this.secondArg;
                    MessageSender messageSender = (MessageSender) cloudStorageAdapter.holder;
                    String info = BundleUtils.INFO;
                    // Hands the metadata event to the player's metadata output on the thread that
                    // runs this task.
                    messageSender.player.metadataOutput.onMetadata(metadataEvent);
                    return;
                }
            case 14:
                {
                    CloudStorageAdapter cloudStorageAdapter = (CloudStorageAdapter) this.firstArg;
                    PlayerMetadata playerMetadata = (PlayerMetadata) this.secondArg;
                    MessageSender messageSender = (MessageSender) cloudStorageAdapter.holder;
                    String info = BundleUtils.INFO;
                    PlayerApi playerApi = messageSender.player;
                    // The metadata is stored on the player before event 25 is sent, so listeners
                    // reading the player's field see the new value.
                    playerApi.playerMetadata = playerMetadata;
                    playerApi.listenerSet.sendEvent(25, new PlayerEventWrapper(playerMetadata));
                    return;
                }
            case 15:
                {
                    CloudStorageAdapter cloudStorageAdapter = (CloudStorageAdapter) this.firstArg;
                    SyncToken syncToken = (SyncToken) this.secondArg;
                    // Acquire and release the token's monitor
                    synchronized (syncToken) {
                    }
                    MessageSender messageSender = (MessageSender) cloudStorageAdapter.holder;
                    String info = BundleUtils.INFO;
                    // The event token is built from the queue's current period, and event 1020
                    // carries the sync token in its callback.
                    PlayerMessageQueue playerMessageQueue = messageSender.player.analyticsQueue;
                    MessageToken messageToken = playerMessageQueue.createEventToken((PeriodId) playerMessageQueue.periodTracker.currentPeriod);
                    playerMessageQueue.postEvent(messageToken, 1020, new QueuedEventCallback(messageToken, syncToken));
                    return;
                }
            case 16:
                {
                    InputMethodManager inputMethodManager = (InputMethodManager) this.firstArg;
                    View view = (View) this.secondArg;
                    // When the helper says so the keyboard is toggled; otherwise it is requested
                    // for the given view.
                    if (ActivityStates.shouldToggleKeyboard()) {
                        inputMethodManager.toggleSoftInput(2, 0);
                    } else {
                        inputMethodManager.showSoftInput(view, 1);
                    }
                    return;
                }
            case 17:
                {
                    ExoWakeController exoWakeController = (ExoWakeController) this.firstArg;
                    AtomicBoolean atomicBoolean = (AtomicBoolean) this.secondArg;
                    TaggedHolder taggedHolder = (TaggedHolder) exoWakeController.lockHolder;
                    // A new thread is started only while the flag is still set; if it was cleared
                    // the wake lock is left alone.
                    if (atomicBoolean.get()) {
                        // The follow-up work is branch 18 with the same holder and flag, on a
                        // thread given a fixed name.
                        new Thread(new RunnableTaskDispatcher(18, taggedHolder, atomicBoolean), "ExoPlayer:WakeLockManager").start();
                    }
                    return;
                }
            case 18:
                {
                    TaggedHolder taggedHolder = (TaggedHolder) this.firstArg;
                    AtomicBoolean atomicBoolean = (AtomicBoolean) this.secondArg;
                    // Locking the holder keeps the check and release atomic against other code
                    // that synchronizes on the same holder.
                    synchronized (taggedHolder) {
                        // The flag is read again under the lock because it may have been cleared
                        // after branch 17 started the thread; a null wake lock is skipped.
                        if (atomicBoolean.get()) {
                            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) taggedHolder.secondary;
                            if (wakeLock != null) {
                                wakeLock.release();
                            }
                        }
                    }
                    return;
                }
            case 19:
                {
                    TrackSelectionHost trackSelectionHost = (TrackSelectionHost) this.firstArg;
                    HandlerException handlerException = (HandlerException) this.secondArg;
                    ((TrackSelectionHandler) trackSelectionHost).getClass();
                    HandlerOutcome outcome = (HandlerOutcome) (Object) handlerException;
                    return;
                }
            case 20:
                {
                    TrackSelectionHost trackSelectionHost = (TrackSelectionHost) this.firstArg;
                    ResultValue resultValue = (ResultValue) this.secondArg;
                    ((TrackSelectionHandler) trackSelectionHost).getClass();
                    Void ignored = (Void) (Object) resultValue;
                    return;
                }
            case 21:
                {
                    LoadTask loadTask = (LoadTask) this.firstArg;
                    EventHandler eventHandler = (EventHandler) this.secondArg;
                    // A cancelled task gets no handler and no callback; otherwise the handler is
                    // stored before onFirstEvent so it is already attached when the callback runs.
                    if (!loadTask.cancelled) {
                        loadTask.handler = eventHandler;
                        eventHandler.onFirstEvent(loadTask);
                    }
                    return;
                }
            case 22:
                attachOverlay();
                return;
            case 23:
                reportLoadTiming();
                return;
            // Passes firstArg and the Activity to a static method of firstArg's class, in the same
            // way as branches 25 and 26.
            case 24:
                com.microsoft.clarity.k.l.a((com.microsoft.clarity.k.l) this.firstArg, (Activity) this.secondArg);
                return;
            case 25:
                forwardActivityEvent();
                return;
            case 26:
                forwardFragmentEvent();
                return;
            case 27:
                runWithPriority();
                return;
            // Reached by any code outside 0 to 27; wraps both arguments in a PackageInfoRetryTask
            // and passes it to the execute call on the task in firstArg, so the work runs later.
            default:
                {
                    ads_mobile_sdk.wt0 executorTask = (ads_mobile_sdk.wt0) this.firstArg;
                    AdTaskRequest adRequest = (AdTaskRequest) this.secondArg;
                    executorTask.c.execute(new PackageInfoRetryTask(executorTask, adRequest, 1, 0L, 1));
                    return;
                }
        }
    }
}
