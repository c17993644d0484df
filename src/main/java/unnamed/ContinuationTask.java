/*
 * Runs one of twenty-five small coroutine bodies chosen by taskId. The bodies cover reading a text
 * document, writing a bitmap, attaching banner and native ad views, wiring web view callbacks,
 * deleting a cache file, delivering ad results and finishing an OMID session. Each instance
 * carries a receiver and an argument. create copies them into a new instance bound to a fresh
 * continuation, and invoke builds such an instance and runs invokeSuspend on it at once. For some
 * ids the first value passed to create or invoke becomes the receiver, so those instances get it
 * only after construction; invokeSuspend rethrows a failed resumption result before running its
 * branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import ads_mobile_sdk.ActivityTracker;
import ads_mobile_sdk.AdActivityHelper;
import ads_mobile_sdk.AdBase;
import ads_mobile_sdk.AdChoicesInfo;
import ads_mobile_sdk.AdChoicesView;
import ads_mobile_sdk.AdConfiguration;
import ads_mobile_sdk.AdContextKeys;
import ads_mobile_sdk.AdEventDispatcher;
import ads_mobile_sdk.AdFrame;
import ads_mobile_sdk.AdLoader;
import ads_mobile_sdk.AdLoaderTask;
import ads_mobile_sdk.AdOverlay;
import ads_mobile_sdk.AdResultDispatch;
import ads_mobile_sdk.AdViewFactory;
import ads_mobile_sdk.AdWebView;
import ads_mobile_sdk.AdsComponent;
import ads_mobile_sdk.AdsComponentHolder;
import ads_mobile_sdk.AdsLog;
import ads_mobile_sdk.BannerAdImpl;
import ads_mobile_sdk.CacheDirectory;
import ads_mobile_sdk.CacheError;
import ads_mobile_sdk.CacheFailure;
import ads_mobile_sdk.CacheSuccess;
import ads_mobile_sdk.CachedDrawable;
import ads_mobile_sdk.CancelledException;
import ads_mobile_sdk.ContextInitializable;
import ads_mobile_sdk.ContextKeys;
import ads_mobile_sdk.CuiName;
import ads_mobile_sdk.DatabaseMigration;
import ads_mobile_sdk.ErrorHandler;
import ads_mobile_sdk.ErrorReporter;
import ads_mobile_sdk.FinishSessionAction;
import ads_mobile_sdk.FlagReaders;
import ads_mobile_sdk.ImageLoader;
import ads_mobile_sdk.NativeAdRenderer;
import ads_mobile_sdk.NativeAdSession;
import ads_mobile_sdk.NativeAdView;
import ads_mobile_sdk.NativeAssets;
import ads_mobile_sdk.OmidAdSession;
import ads_mobile_sdk.OmidSession;
import ads_mobile_sdk.OmidTracker;
import ads_mobile_sdk.PageLoadCallback;
import ads_mobile_sdk.PendingAd;
import ads_mobile_sdk.PendingAdCleanup;
import ads_mobile_sdk.PersistentCache;
import ads_mobile_sdk.RenderCallback;
import ads_mobile_sdk.SdkException;
import ads_mobile_sdk.TraceSpan;
import ads_mobile_sdk.Tracing;
import ads_mobile_sdk.UnexpectedSdkException;
import ads_mobile_sdk.ValidatorWindow;
import ads_mobile_sdk.ViewOptions;
import ads_mobile_sdk.WebViewClientCallback;
import ads_mobile_sdk.WebViewState;
import ads_mobile_sdk.WrappedFailureException;

import dev.seltadex.apps.anexplorer.docs.TextViewerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

/**
 * Body shared by several suspend lambdas; {@code taskId} selects which one runs.
 */
public final class ContinuationTask extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Left non-final because ids 4, 6, 9, 11, 15, 17 and 24 fill it after construction from the
     * value handed to create or invoke; for the other ids it comes from the constructor.
     */
    public Object receiver;
    /**
     * Second input of the chosen body: a Uri, string, event, callback, view or module, depending
     * on taskId.
     */
    public final Object argument;
    /**
     * Selects the branch in create, invoke and invokeSuspend; any value outside 0 to 23 runs the
     * default branch, and create always rebuilds such a task with id 24.
     */
    public final int taskId;

    public ContinuationTask(Object receiver, Object arg, Continuation continuation, int taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.receiver = receiver;
        this.argument = arg;
    }
    /**
     * Leaves receiver null; the callers in create and invoke assign it right after this
     * constructor returns.
     */
    public ContinuationTask(Object arg, Continuation continuation, int taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.argument = arg;
    }
    /**
     * Takes the continuation first and is used only for the dispatcher ids 5, 12, 18 and 19; it
     * stores the same two fields as the first constructor.
     */
    public ContinuationTask(Continuation continuation, AdEventDispatcher self, Object breadcrumbs, int taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.receiver = self;
        this.argument = breadcrumbs;
    }
    /**
     * Builds a new instance with the same taskId, re-casting the stored fields to the types that
     * branch expects, so a wrong field type fails here with ClassCastException instead of inside
     * the body.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (taskId) {
            case 0: return new ContinuationTask((DocumentLoader) receiver, (Uri) argument, continuation, 0);
            case 1: return new ContinuationTask((TextViewerActivity) receiver, (String) argument, continuation, 1);
            case 2: return new ContinuationTask((ParcelFileDescriptor[]) receiver, (ValueHolder) argument, continuation, 2);
            case 3: return new ContinuationTask((BannerAdView) receiver, (BannerAd) argument, continuation, 3);
            // For these ids the stored receiver is ignored and the incoming value becomes the
            // receiver, for example the web view the callback is attached to.
            case 4: {
                ContinuationTask task = new ContinuationTask((WebViewClientCallback) argument, continuation, 4);
                task.receiver = value;
                return task;
            }
            case 5: return new ContinuationTask(continuation, (AdEventDispatcher) receiver, (AdEvent) argument, 5);
            case 6: {
                ContinuationTask task = new ContinuationTask((ViewOptions) argument, continuation, 6);
                task.receiver = value;
                return task;
            }
            case 7: return new ContinuationTask((AdOverlay) receiver, (AdWebView) argument, continuation, 7);
            case 8: return new ContinuationTask((AdWebView) receiver, (Toolbar) argument, continuation, 8);
            case 9: {
                ContinuationTask task = new ContinuationTask((DatabaseMigration) argument, continuation, 9);
                task.receiver = value;
                return task;
            }
            case 10: return new ContinuationTask((NativeAdRenderer) receiver, (NativeAdView) argument, continuation, 10);
            case 11: {
                ContinuationTask task = new ContinuationTask((PageLoadCallback) argument, continuation, 11);
                task.receiver = value;
                return task;
            }
            case 12: return new ContinuationTask(continuation, (AdEventDispatcher) receiver, (EventPayload) argument, 12);
            case 13: return new ContinuationTask((AdWebView) receiver, (ValidatorWindow) argument, continuation, 13);
            case 14: return new ContinuationTask((PersistentCache) receiver, (String) argument, continuation, 14);
            case 15: {
                ContinuationTask task = new ContinuationTask((RenderCallback) argument, continuation, 15);
                task.receiver = value;
                return task;
            }
            case 16: return new ContinuationTask((AdActivityHelper) receiver, (Context) argument, continuation, 16);
            case 17: {
                ContinuationTask task = new ContinuationTask((AdFrameModule) argument, continuation, 17);
                task.receiver = value;
                return task;
            }
            case 18: return new ContinuationTask(continuation, (AdEventDispatcher) receiver, (String) argument, 18);
            case 19: return new ContinuationTask(continuation, (AdEventDispatcher) receiver, (ErrorPayload) argument, 19);
            case 20: return new ContinuationTask((AdLoader) receiver, (AdResult) argument, continuation, 20);
            case 21: return new ContinuationTask((JsonNode) receiver, (NativeAssets) argument, continuation, 21);
            case 22: return new ContinuationTask((OmidTracker) receiver, (OmidAdSession) argument, continuation, 22);
            case 23: return new ContinuationTask((ViewParent) receiver, (AdViewFactory) argument, continuation, 23);
            // Covers id 24 and any unknown id, always producing a task with id 24 that takes the
            // incoming value as its receiver.
            default: {
                ContinuationTask task = new ContinuationTask((ScrollCallback) argument, continuation, 24);
                task.receiver = value;
                return task;
            }
        }
    }

    /**
     * Starts the body at once: ids 0 to 2 go through create, the rest build the instance directly.
     * Only ids 0, 8, 14, 17, 22 and 23 return the body's result; the others return Unit even if
     * the body returned something else.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        Unit unit = Unit.INSTANCE;
        switch (taskId) {
            // For ids 0 to 2 the value is cast to CoroutineScope only to satisfy create; create
            // ignores it for these ids and keeps the stored receiver.
            case 0: return ((ContinuationTask) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit);
            case 1: ((ContinuationTask) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit); return unit;
            case 2: ((ContinuationTask) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(unit); return unit;
            case 3: new ContinuationTask((BannerAdView) receiver, (BannerAd) argument, (Continuation) completion, 3).invokeSuspend(unit); return unit;
            case 4: {
                ContinuationTask task = new ContinuationTask((WebViewClientCallback) argument, (Continuation) completion, 4);
                // The value must be an AdWebView here; any other type fails the cast before the
                // body runs.
                task.receiver = (AdWebView) value;
                task.invokeSuspend(unit);
                return unit;
            }
            case 5: new ContinuationTask((Continuation) completion, (AdEventDispatcher) receiver, (AdEvent) argument, 5).invokeSuspend(unit); return unit;
            case 6: {
                ContinuationTask task = new ContinuationTask((ViewOptions) argument, (Continuation) completion, 6);
                task.receiver = (AdWebView) value;
                task.invokeSuspend(unit);
                return unit;
            }
            case 7: new ContinuationTask((AdOverlay) receiver, (AdWebView) argument, (Continuation) completion, 7).invokeSuspend(unit); return unit;
            // Returns the body's result directly, which is null when the web view has no URL.
            case 8: return new ContinuationTask((AdWebView) receiver, (Toolbar) argument, (Continuation) completion, 8).invokeSuspend(unit);
            case 9: {
                ContinuationTask task = new ContinuationTask((DatabaseMigration) argument, (Continuation) completion, 9);
                task.receiver = (SQLiteDatabase) value;
                task.invokeSuspend(unit);
                return unit;
            }
            case 10: new ContinuationTask((NativeAdRenderer) receiver, (NativeAdView) argument, (Continuation) completion, 10).invokeSuspend(unit); return unit;
            case 11: {
                ContinuationTask task = new ContinuationTask((PageLoadCallback) argument, (Continuation) completion, 11);
                task.receiver = (AdWebView) value;
                task.invokeSuspend(unit);
                return unit;
            }
            case 12: new ContinuationTask((Continuation) completion, (AdEventDispatcher) receiver, (EventPayload) argument, 12).invokeSuspend(unit); return unit;
            case 13: new ContinuationTask((AdWebView) receiver, (ValidatorWindow) argument, (Continuation) completion, 13).invokeSuspend(unit); return unit;
            case 14: return new ContinuationTask((PersistentCache) receiver, (String) argument, (Continuation) completion, 14).invokeSuspend(unit);
            case 15: {
                ContinuationTask task = new ContinuationTask((RenderCallback) argument, (Continuation) completion, 15);
                task.receiver = (AdWebView) value;
                task.invokeSuspend(unit);
                return unit;
            }
            case 16: new ContinuationTask((AdActivityHelper) receiver, (Context) argument, (Continuation) completion, 16).invokeSuspend(unit); return unit;
            case 17: {
                ContinuationTask task = new ContinuationTask((AdFrameModule) argument, (Continuation) completion, 17);
                task.receiver = (AdConfiguration) value;
                // Returns the BannerAdImpl built by the body rather than Unit.
                return task.invokeSuspend(unit);
            }
            case 18: new ContinuationTask((Continuation) completion, (AdEventDispatcher) receiver, (String) argument, 18).invokeSuspend(unit); return unit;
            case 19: new ContinuationTask((Continuation) completion, (AdEventDispatcher) receiver, (ErrorPayload) argument, 19).invokeSuspend(unit); return unit;
            case 20: new ContinuationTask((AdLoader) receiver, (AdResult) argument, (Continuation) completion, 20).invokeSuspend(unit); return unit;
            case 21: new ContinuationTask((JsonNode) receiver, (NativeAssets) argument, (Continuation) completion, 21).invokeSuspend(unit); return unit;
            case 22: return new ContinuationTask((OmidTracker) receiver, (OmidAdSession) argument, (Continuation) completion, 22).invokeSuspend(unit);
            case 23: return new ContinuationTask((ViewParent) receiver, (AdViewFactory) argument, (Continuation) completion, 23).invokeSuspend(unit);
            // Mirrors the default branch of create: the value must be an AdWebView and becomes the
            // receiver of a task with id 24.
            default: {
                ContinuationTask task = new ContinuationTask((ScrollCallback) argument, (Continuation) completion, 24);
                task.receiver = (AdWebView) value;
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Runs the branch for taskId; every branch first rethrows a failure carried in result, so a
     * failed resumption never reaches the body.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        // Any throwable from a branch, checked or not, is rethrown through sneakyThrow without
        // being wrapped.
        try {
            switch (taskId) {
                case 0: {
                    ResultUtils.throwOnFailure(result);
                    InputStream stream = null;
                    BufferedReader reader = null;
                    try {
                        DocumentLoader loader = (DocumentLoader) receiver;
                        Uri uri = (Uri) argument;
                        // Opens the Uri through the loader, passing two callbacks built from the
                        // same loader with ids 0 and 1.
                        stream = (InputStream) loader.open(uri, new DocumentLoaderCallback(loader, 0), new DocumentLoaderCallback(loader, 1));
                        // A null stream becomes an IOException, which leaves invokeSuspend through
                        // sneakyThrow after the finally block runs.
                        if (stream == null) {
                            throw new IOException("Could not open file");
                        }
                        // The same size sets both the reader's buffer and, halved, the char
                        // buffer; for example a size of 8192 gives a 4096-char buffer.
                        int estimatedSize = AppInstance.bufferSizeFor(-1L);
                        // Decodes the whole stream as UTF-8, whatever the document's actual
                        // encoding.
                        reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"), estimatedSize);
                        StringBuilder sb = new StringBuilder();
                        char[] buffer = new char[estimatedSize / 2];
                        // Appends only the len chars actually read each time and stops when read
                        // returns -1 at end of stream; an empty file yields an empty string.
                        for (int len = reader.read(buffer); len != -1; len = reader.read(buffer)) {
                            sb.append(buffer, 0, len);
                        }
                        return sb.toString();
                    } finally {
                        CoroutineContextFactory.closeQuietly(reader);
                        CoroutineContextFactory.closeQuietly(stream);
                    }
                }
                case 1: {
                    ResultUtils.throwOnFailure(result);
                    TextViewerActivity activity = (TextViewerActivity) receiver;
                    String value = (String) argument;
                    // noteView must already be set; if not, throwUninitialized is called with the
                    // field name and the branch ends by throwing.
                    if (activity.noteView == null) {
                        ActivityOptionsFactory.throwUninitialized("noteView");
                        throw null;
                    }
                    // Appends the text to what the view already shows instead of replacing it.
                    activity.noteView.append(value);
                    return Unit.INSTANCE;
                }
                case 2: {
                    ResultUtils.throwOnFailure(result);
                    try {
                        // Writes to element 1 of the descriptor array; the array must hold at
                        // least two entries.
                        ParcelFileDescriptor pfd = ((ParcelFileDescriptor[]) receiver)[1];
                        // Closing this stream also closes the descriptor it wraps.
                        ParcelFileDescriptor.AutoCloseOutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
                        ValueHolder holder = (ValueHolder) argument;
                        try {
                            Bitmap bitmap = (Bitmap) holder.value;
                            // A null bitmap writes nothing, so the descriptor is closed with no
                            // data written to it.
                            if (bitmap != null) {
                                // Encodes as JPEG at quality 90 out of 100.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                            }
                        } catch (Throwable th) {
                            SharedPreferencesInitializer.closeFinally(stream, th);
                            throw th;
                        }
                        stream.close();
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    ResultUtils.throwOnFailure(result);
                    BannerAdView na1 = (BannerAdView) receiver;
                    BannerAd ya = (BannerAd) argument;
                    int c2 = BannerAdView.STATE;
                    Context context1 = na1.getContext();
                    // Null when the view's context is not an Activity; activity tracking below is
                    // then skipped.
                    Activity activity = context1 instanceof Activity ? (Activity) context1 : null;
                    // Clears earlier children and then stores the new ad, so the view holds at
                    // most one banner at a time.
                    na1.removeAllViews();
                    na1.ad = ya;
                    BannerAdImpl bannerAd = (BannerAdImpl) ya;
                    View view = bannerAd.view;
                    // The minimum size below comes from this configuration's size and not from the
                    // banner view's own measurements.
                    BannerSize adSize = ((AdConfiguration) bannerAd.state.configuration.require("The backing field has not yet been initialized.")).getSize();

                    // A null size resets both minimums to 0, so the view may collapse until the
                    // banner's own layout gives it a size.
                    if (na1.ad != null) {
                        if (adSize == null) {
                            na1.setMinimumHeight(0);
                            na1.setMinimumWidth(0);
                        } else {
                            Context context = na1.getContext();
                            float height = adSize.height;
                            Resources resources = context.getResources();
                            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                            // Type 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is read in dp;
                            // for example 50 dp at density 2.625 gives 131.25, truncated to 131
                            // px.
                            na1.setMinimumHeight((int) TypedValue.applyDimension(1, height, displayMetrics));
                            Context context2 = na1.getContext();
                            float width = adSize.width;
                            Resources resources2 = context2.getResources();
                            DisplayMetrics displayMetrics2 = resources2.getDisplayMetrics();
                            na1.setMinimumWidth((int) TypedValue.applyDimension(1, width, displayMetrics2));
                        }
                    } else {
                        na1.setMinimumHeight(0);
                        na1.setMinimumWidth(0);
                    }
                    // Requests a new layout so the changed minimum size takes effect.
                    na1.requestLayout();

                    // Reports the hosting activity to the shared tracker, passing 4 as its second
                    // argument.
                    if (activity != null) {
                        ((ActivityTracker) ((AdsComponent) AdsComponentHolder.get()).activityTracker.get()).track(activity, 4);
                    }

                    // A View may have only one parent and ViewGroup.addView throws
                    // IllegalStateException otherwise, so a banner view still attached elsewhere
                    // is logged and detached first.
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        String responseId = ((AdBase) ya).getLoadedAd().getResponseInfo().getResponseId();
                        Logger nj = AdsLog.LOGGER;

                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("Banner view provided from ");
                        sb2.append(responseId);
                        sb2.append(" already has a parent view. Removing its old parent.");
                        AdsLog.warn(sb2.toString(), null);
                        ((ViewGroup) parent).removeView(view);
                    }

                    // Added last, after sizing and detaching, so the banner is the only child.
                    na1.addView(view);
                    return Unit.INSTANCE;
                }
                // Stores the callback on the web view's state, replacing any earlier one.
                case 4:
                    ResultUtils.throwOnFailure(result);
                    ((AdWebView) receiver).getViewState().clientCallback = (WebViewClientCallback) argument;
                    return Unit.INSTANCE;
                case 5: {
                    ResultUtils.throwOnFailure(result);
                    // With no listener registered the event is dropped silently.
                    AdEventListener listener = ((AdEventDispatcher) receiver).getListener();
                    if (listener != null) {
                        listener.onAdEvent((AdEvent) argument);
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    ResultUtils.throwOnFailure(result);
                    WebViewState viewState = ((AdWebView) receiver).getViewState();
                    boolean value = ((ViewOptions) argument).enabled;
                    // Writes the enabled flag through the state's delegated property at index 3 of
                    // PROPERTIES, so any logic the delegate runs on change also runs here.
                    viewState.enabledDelegate.setValue(viewState, WebViewState.PROPERTIES[3], Boolean.valueOf(value));
                    return Unit.INSTANCE;
                }
                // Marks the overlay controller as shown before making the web view visible; 0 is
                // View.VISIBLE.
                case 7:
                    ResultUtils.throwOnFailure(result);
                    ((AdOverlay) receiver).controller.shown.getAndSet(true);
                    ((AdWebView) argument).setVisibility(0);
                    return Unit.INSTANCE;
                case 8: {
                    ResultUtils.throwOnFailure(result);
                    // With no URL loaded the subtitle is left unchanged and the branch returns
                    // null instead of Unit.
                    String url = ((AdWebView) receiver).getUrl();
                    if (url != null) {
                        ((Toolbar) argument).setSubtitle(url);
                        return Unit.INSTANCE;
                    }
                    return null;
                }
                case 9: {
                    ResultUtils.throwOnFailure(result);
                    SQLiteDatabase database = (SQLiteDatabase) receiver;
                    // Runs the migration against the database passed in as this task's receiver.
                    DatabaseMigration.apply((DatabaseMigration) argument, database);
                    return Unit.INSTANCE;
                }
                case 10: {
                    ResultUtils.throwOnFailure(result);
                    NativeAdRenderer renderer = (NativeAdRenderer) receiver;
                    NativeAdView adView = (NativeAdView) argument;
                    // Takes the ad's JSON config and assets from the renderer; config may be null.
                    final JsonNode config = renderer.config;
                    final NativeAssets assets = renderer.assets;
                    JsonNode attribution = null;
                    boolean isVisible = false;
                    // A missing or unreadable attribution node is treated as absent.
                    if (config != null) {
                        try {
                            attribution = config.getChild("attribution");
                        } catch (Exception ignored) {
                            attribution = null;
                        }
                    }
                    ViewGroup frameLayout = null;
                    // An existing frame is reused only if attribution exists, its
                    // allow_pub_rendering flag reads true, and the asset view registered under
                    // 3011 is an AdChoicesFrame; a failed flag read counts as false.
                    findFrame:
                    {
                        if (attribution != null) {
                            try {
                                if (!attribution.get("allow_pub_rendering").asBoolean()) {
                                    break findFrame;
                                }
                            } catch (Exception ignored) {
                                break findFrame;
                            }
                            View frameView = adView.findAssetView("3011");
                            if (frameView instanceof AdChoicesFrame) {
                                frameLayout = (AdChoicesFrame) frameView;
                            }
                        }
                    }

                    // isVisible means that publisher frame was found; the AdChoices view is then
                    // placed inside it and no corner rules are applied.
                    if (frameLayout != null) {
                        isVisible = true;
                    }
                    View mediaView = adView.getAdView();
                    Context context = null;
                    if (mediaView != null) {
                        context = mediaView.getContext();
                    }

                    // Without a context from the ad view, no AdChoices view is built or moved at
                    // all.
                    if (context != null) {
                        // Both -2 values are WRAP_CONTENT, so the icon keeps its own size.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);

                        // A view supplied in the assets is used as is; otherwise one is built from
                        // adChoicesInfo.
                        View choicesView = assets.adChoicesView;
                        if (choicesView != null) {
                            if (!isVisible) {
                                AdChoicesPlacement position = assets.adChoicesPlacement;
                                // With no placement the supplied view keeps its existing layout
                                // params.
                                if (position != null) {
                                    // Corner rules use RelativeLayout constants: 10
                                    // ALIGN_PARENT_TOP, 9 ALIGN_PARENT_LEFT, 12
                                    // ALIGN_PARENT_BOTTOM and 11 ALIGN_PARENT_RIGHT; switch-map
                                    // values 1 to 4 give top-left, bottom-left, bottom-right and
                                    // top-right, and other values add no rule.
                                    switch (AdChoicesSwitchMap.PLACEMENT[position.ordinal()]) {
                                        case 1:
                                            layoutParams.addRule(10);
                                            layoutParams.addRule(9);
                                            break;
                                        case 2:
                                            layoutParams.addRule(12);
                                            layoutParams.addRule(9);
                                            break;
                                        case 3:
                                            layoutParams.addRule(12);
                                            layoutParams.addRule(11);
                                            break;
                                        case 4:
                                            layoutParams.addRule(10);
                                            layoutParams.addRule(11);
                                            break;
                                        default:
                                            break;
                                    }
                                    choicesView.setLayoutParams(layoutParams);
                                }
                            }
                        } else {
                            // With neither a supplied view nor AdChoices info, no AdChoices view
                            // is shown.
                            AdChoicesInfo h = assets.adChoicesInfo;
                            if (h == null) {
                                choicesView = null;
                            } else {
                                if (!isVisible) {
                                    AdChoicesPlacement position2 = h.placement;
                                    // The same corner mapping as for a supplied view; the
                                    // placement read here must be non-null or ordinal() throws.
                                    switch (AdChoicesSwitchMap.PLACEMENT[position2.ordinal()]) {
                                        case 1:
                                            layoutParams.addRule(10);
                                            layoutParams.addRule(9);
                                            break;
                                        case 2:
                                            layoutParams.addRule(12);
                                            layoutParams.addRule(9);
                                            break;
                                        case 3:
                                            layoutParams.addRule(12);
                                            layoutParams.addRule(11);
                                            break;
                                        case 4:
                                            layoutParams.addRule(10);
                                            layoutParams.addRule(11);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // Built with the params even when a publisher frame is used; in
                                // that case they carry no rules.
                                choicesView = new AdChoicesView(context, h, layoutParams);

                                AdBase flags = renderer.flags;
                                // Reads the content description from a flag, falling back to Ad
                                // Choices Icon when the flag is unset.
                                String desc = (String) flags.getFlag("gads:ad_choices_content_description", "Ad Choices Icon", FlagReaders.STRING);
                                choicesView.setContentDescription(desc);
                            }
                        }
                        if (choicesView != null) {
                            // Detaches the view from any earlier parent so that the addView calls
                            // below do not throw.
                            ViewGroup choicesParent = (ViewGroup) choicesView.getParent();
                            if (choicesParent != null) {
                                choicesParent.removeView(choicesView);
                            }

                            // The publisher frame is emptied first, so the AdChoices view ends up
                            // as its only child.
                            if (isVisible) {
                                ViewGroup overlay = frameLayout;
                                if (overlay != null) {
                                    overlay.removeAllViews();
                                }
                                if (overlay != null) {
                                    overlay.addView(choicesView);
                                }
                            } else {
                                // Otherwise a new full-size frame (-1 is MATCH_PARENT) wraps the
                                // view and is added to the ad's container; with no container the
                                // wrapper stays unattached.
                                AdChoicesFrame wrapper = new AdChoicesFrame(context);
                                wrapper.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                wrapper.addView(choicesView);

                                ViewGroup containerView = adView.getContainer();
                                if (containerView != null) {
                                    containerView.addView(wrapper);
                                }
                            }
                            // Registered under 3012 in both paths, even when the wrapper could not
                            // be attached.
                            adView.registerAssetView(choicesView, "3012");
                        }
                    }

                    // The media container is the asset view registered under 3010, or null when
                    // that view is missing or not a ViewGroup.
                    View mediaContainer = adView.findAssetView("3010");
                    final ViewGroup rootViewContainer = mediaContainer instanceof ViewGroup ? (ViewGroup) mediaContainer : null;

                    // Launches a SuspendDispatcher with id 24 on the renderer's scope, passing the
                    // container even when it is null.
                    SharedPreferencesInitializer.launch(renderer.scope, null, null, new SuspendDispatcher(renderer, rootViewContainer, null, 24), 3);

                    if (rootViewContainer != null) {
                        // When media renders, the assets' web view gets a click action bound to
                        // the ad view; otherwise the container is cleared and filled with the
                        // cached placeholder image, if any.
                        if (renderer.renderMedia(rootViewContainer)) {
                            AdWebView calloutWebView = assets.webView;
                            if (calloutWebView != null) {
                                calloutWebView.clickAction = new ActionRunnable(16, adView);
                            }
                        } else {
                            rootViewContainer.removeAllViews();
                            final View contentView = adView.getAdView();
                            if (contentView != null) {
                                Context ctx = contentView.getContext();
                                ImageLoader imageLoader = renderer.imageLoader;

                                Drawable drawable = null;
                                CachedDrawable placeholder = imageLoader.cache.placeholder;

                                if (placeholder != null) {
                                    drawable = placeholder.drawable;
                                }
                                // With no cached placeholder drawable, the cleared container stays
                                // empty.
                                if (drawable != null) {
                                    ImageView imageView = new ImageView(ctx);
                                    imageView.setImageDrawable(drawable);
                                    ImageView.ScaleType scaleType = adView.getScaleType();
                                    // Falls back to the renderer's default scale type when the ad
                                    // view sets none.
                                    if (scaleType == null) {
                                        scaleType = NativeAdRenderer.DEFAULT_SCALE_TYPE;
                                    }
                                    imageView.setScaleType(scaleType);
                                    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
                                    imageView.setLayoutParams(frameParams);
                                    rootViewContainer.addView(imageView);
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                // Stores the page-load callback on the web view, replacing any earlier one.
                case 11:
                    ResultUtils.throwOnFailure(result);
                    ((AdWebView) receiver).pageLoadCallback = (PageLoadCallback) argument;
                    return Unit.INSTANCE;
                case 12:
                    ResultUtils.throwOnFailure(result);
                    ((AdEventDispatcher) receiver).getListener();
                    return Unit.INSTANCE;
                case 13: {
                    ResultUtils.throwOnFailure(result);
                    // Hides the validator view before taking it out of its windows.
                    View validatorHtmlHolder = (AdWebView) receiver;
                    validatorHtmlHolder.setVisibility(View.GONE);

                    ValidatorWindow v = (ValidatorWindow) argument;
                    // Either window manager may be null: the one from the holder's reference, and
                    // the one from the ad view's activity when that context is an Activity.
                    WindowManager mainWindowManager = (WindowManager) v.windowManagerHolder.reference.get();
                    NativeAdViewRef adViewRef = (NativeAdViewRef) ((NativeAdSession) v.sessionProvider.get()).adViewRef.get();
                    Context baseContext = null;
                    if (adViewRef != null) {
                        View adView = ((NativeAdView) adViewRef).getAdView();
                        if (adView != null) {
                            baseContext = adView.getContext();
                        }
                    }
                    Activity activity = null;
                    if (baseContext instanceof Activity) {
                        activity = (Activity) baseContext;
                    }

                    WindowManager activityWindowManager = null;
                    if (activity != null) {
                        activityWindowManager = (WindowManager) activity.getSystemService(WindowManager.class);
                    }
                    // A non-null window token means the view is attached to a window; it is then
                    // removed through each manager that exists. A detached view is not removed,
                    // and a failure is logged instead.
                    if (validatorHtmlHolder.getWindowToken() != null) {
                        if (mainWindowManager != null) {
                            mainWindowManager.removeView(validatorHtmlHolder);
                        }
                        if (activityWindowManager != null) {
                            activityWindowManager.removeView(validatorHtmlHolder);
                        }
                    } else {
                        ErrorReporter.log("Failed to remove validator from WindowManager", null, 6);
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    ResultUtils.throwOnFailure(result);
                    // Deletes one file from the persistent cache inside a trace span; the outcome
                    // is returned as a CacheSuccess or CacheError value instead of being thrown.
                    CacheDirectory cacheDirectory = ((PersistentCache) receiver).cacheDirectory;
                    String filename = (String) argument;
                    CuiName cuiName = CuiName.CUI_NAME_PERSISTENT_CACHE_FILE_DELETE;
                    WeakHashMap traces = Tracing.TRACES;
                    // The span is closed normally after success and closed with the error through
                    // closeFinally on any throw.
                    TraceSpan scope = Tracing.startTrace(cuiName, EmptyConfig.INSTANCE, true);
                    Object outcome;
                    try {
                        deleteFile:
                        {
                            // A cached true exists flag skips the disk check; only a false flag
                            // leads to rechecking the directory, and the fresh result is stored.
                            if (!cacheDirectory.exists) {
                                cacheDirectory.exists = cacheDirectory.directory.exists();
                                if (!cacheDirectory.exists) {
                                    outcome = new CacheError("Cache directory not found", 1);
                                    break deleteFile;
                                }
                            }
                            // resolve returning null is reported as an invalid filename; only an
                            // existing file whose delete call succeeds yields CacheSuccess.
                            File file = cacheDirectory.resolve(filename);
                            if (file == null) {
                                outcome = new CacheError("Invalid filename", 1);
                            } else if (!file.exists()) {
                                outcome = new CacheError("File not found", 1);
                            } else if (file.delete()) {
                                outcome = new CacheSuccess(Unit.INSTANCE);
                            } else {
                                outcome = new CacheError("Failed to delete file", 1);
                            }
                        }
                        // Failures are reported as well as returned, so callers still get the
                        // CacheError value.
                        if (outcome instanceof CacheFailure) {
                            ErrorReporter.report((CacheFailure) outcome, false);
                        }
                    } catch (Throwable e) {
                        // The error is recorded on the span first. PropagatedException is rethrown
                        // without marking the span failed; the others are marked and mapped:
                        // WrappedFailure and cancellation into SDK exceptions, SdkException as is,
                        // anything else wrapped in UnexpectedSdkException.
                        try {
                            scope.recordError(e);
                            if (e instanceof PropagatedException) {
                                throw e;
                            }
                            scope.markFailed(e);
                            if (e instanceof WrappedFailure) {
                                throw new WrappedFailureException((WrappedFailure) e);
                            }
                            if (e instanceof CancellationException) {
                                throw new CancelledException((CancellationException) e);
                            }
                            if (e instanceof SdkException) {
                                throw e;
                            }
                            throw new UnexpectedSdkException(e);
                        } catch (Throwable e1) {
                            // Every throw from the mapping above, including the deliberate
                            // rethrows, lands here, closes the span with that error, and
                            // propagates.
                            SharedPreferencesInitializer.closeFinally(scope, e1);
                            throw e1;
                        }
                    }
                    scope.close();
                    return outcome;
                }
                // Stores the render callback on the web view's state, replacing any earlier one.
                case 15:
                    ResultUtils.throwOnFailure(result);
                    ((AdWebView) receiver).getViewState().renderCallback = (RenderCallback) argument;
                    return Unit.INSTANCE;
                case 16: {
                    ResultUtils.throwOnFailure(result);
                    ContextInitializable mt = (AdActivityHelper) receiver;
                    Context ctx = (Context) argument;
                    int mode = AdActivityHelper.MODE;
                    // Initializes the helper with the context passed in as this task's argument.
                    mt.init(ctx);
                    return Unit.INSTANCE;
                }
                case 17: {
                    ResultUtils.throwOnFailure(result);
                    AdConfiguration configuration = (AdConfiguration) receiver;
                    AdFrameModule module = (AdFrameModule) argument;
                    // The loader from the module's provider must already have an adFrame;
                    // otherwise throwUninitialized is called with the field name and the branch
                    // throws.
                    AdFrame frame = ((AdLoader) ((LazyProvider) module.loaderProvider).get()).adFrame;
                    if (frame == null) {
                        ActivityOptionsFactory.throwUninitialized("adFrame");
                        throw null;
                    }
                    AdLoader loader = (AdLoader) ((LazyProvider) module.loaderProvider).get();
                    // The banner is built from the configuration received as this task's receiver,
                    // plus the loader's frame and the loader.
                    return new BannerAdImpl(configuration, frame, loader);
                }
                case 18:
                    ResultUtils.throwOnFailure(result);
                    // Only acquires and releases the dispatcher's lock.
                    synchronized ((AdEventDispatcher) receiver) {
                    }
                    return Unit.INSTANCE;
                case 19:
                    ResultUtils.throwOnFailure(result);
                    // Only acquires and releases the dispatcher's lock.
                    synchronized ((AdEventDispatcher) receiver) {
                    }
                    return Unit.INSTANCE;
                case 20: {
                    // These three keys are removed from the coroutine context below, so launched
                    // work does not inherit the current dispatcher, supervisor or app element and
                    // runs on the main dispatcher instead.
                    AppInstance appKey = AppInstance.INSTANCE;
                    SupervisorKey supervisorKey = SupervisorKey.INSTANCE;
                    ElementKey dispatcherKey = ContextKeys.DISPATCHER_KEY;
                    ResultUtils.throwOnFailure(result);
                    AdLoader loader = (AdLoader) receiver;
                    PendingAd pendingAd = loader.pendingAd;
                    // With a pending ad, one coroutine delivers the result to it and another
                    // cleans it up; the field is then cleared, so the next call takes the other
                    // branch and launches an AdLoaderTask.
                    if (pendingAd != null) {
                        ElementKey loaderKey = AdContextKeys.LOADER_KEY;
                        AdResult adResult = (AdResult) argument;
                        MainDispatcher dispatcher = MainDispatcher.INSTANCE;
                        ScopeContext context = getContext();
                        SharedPreferencesInitializer.launch(CoroutineUtils.createScope(CoroutineContextFactory.newCoroutineContext(dispatcher, context).minusKey(dispatcherKey).minusKey(supervisorKey).minusKey(appKey)), null, null,
                                new AdResultDispatch(null, pendingAd, adResult), 3);
                        SharedPreferencesInitializer.launch(CoroutineUtils.createScope(CoroutineContextFactory.newCoroutineContext(dispatcher, getContext()).minusKey(dispatcherKey).minusKey(supervisorKey).minusKey(appKey)), null, null,
                                new PendingAdCleanup(pendingAd, null, 2), 3);
                        loader.pendingAd = null;
                    } else {
                        ElementKey loaderKey = AdContextKeys.LOADER_KEY;
                        MainDispatcher dispatcher = MainDispatcher.INSTANCE;
                        ScopeContext context = getContext();
                        SharedPreferencesInitializer.launch(CoroutineUtils.createScope(CoroutineContextFactory.newCoroutineContext(dispatcher, context).minusKey(dispatcherKey).minusKey(supervisorKey).minusKey(appKey)), null, null,
                                new AdLoaderTask(loader, null, 1), 3);
                    }
                    return Unit.INSTANCE;
                }
                case 21: {
                    ResultUtils.throwOnFailure(result);
                    JsonNode config = (JsonNode) receiver;
                    // Stays empty when config is null or the watermark value cannot be read as a
                    // string.
                    String text = "";
                    if (config != null) {
                        try {
                            String p = config.get("watermark_overlay_png_base64").asString();
                            // getClass throws on null, which the catch below absorbs, so a null
                            // value also leaves the text empty.
                            p.getClass();
                            text = p;
                        } catch (Exception e2) {
                        }
                    }
                    ((NativeAssets) argument).watermark = text;
                    return Unit.INSTANCE;
                }
                case 22: {
                    ResultUtils.throwOnFailure(result);
                    // Finishes the ad session; an Exception goes to the session's error handler
                    // under FinishOmidSession and the branch returns null instead of Unit.
                    OmidSession session = ((OmidTracker) receiver).session;
                    OmidAdSession adSession = (OmidAdSession) argument;
                    ErrorHandler errorHandler = session.errorHandler;
                    FinishSessionAction finishAction = new FinishSessionAction(adSession, 0);
                    Unit finished = null;
                    try {
                        finishAction.invoke();
                        finished = Unit.INSTANCE;
                    } catch (Exception e) {
                        errorHandler.handle("FinishOmidSession", (Throwable) e);
                    }
                    return finished;
                }
                case 23: {
                    ResultUtils.throwOnFailure(result);
                    // The receiver must be a ViewGroup, otherwise this cast throws.
                    ViewGroup viewGroup = (ViewGroup) (ViewParent) receiver;
                    AdViewFactory factory = (AdViewFactory) argument;
                    // The old view is removed before a new one is created. The activity context is
                    // preferred, the app context is used when no activity is held, and the created
                    // result is returned.
                    viewGroup.removeView(factory.getView());
                    Context activityContext = factory.contextHolder.getActivityContext();
                    return factory.create(activityContext != null ? activityContext : factory.appContext);
                }
                // Stores the scroll callback on the web view, replacing any earlier one.
                default:
                    ResultUtils.throwOnFailure(result);
                    ((AdWebView) receiver).scrollCallback = (ScrollCallback) argument;
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Declared as a throw so that the compiler sees the branch end; sneakyThrow itself
            // throws the original throwable.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged and no
        // RuntimeException is ever actually returned.
        throw (T) thrown;
    }
}
