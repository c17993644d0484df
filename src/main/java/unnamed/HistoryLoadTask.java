/*
 * Runs one of thirty small coroutine bodies, chosen by taskId, each acting on the object held in
 * target. The coroutine runtime calls create to get a copy bound to a new continuation. invoke
 * builds a fresh instance in the same way and runs invokeSuspend once, passing Unit as the resumed
 * value. invokeSuspend switches on taskId and runs that body to completion without suspending. The
 * bodies are unrelated: a debugging-permission dialog, stream upkeep, root reloads, a reachability
 * probe, copying items from a source, restoring editor text, and several ad-SDK setup steps. State
 * is shared only through the target objects and the globals they reach.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import com.rajat.pdfviewer.PdfViewerActivity;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.docs.TextViewerActivity;
import dev.seltadex.apps.anexplorer.media.MediaPlaybackService;
import dev.seltadex.apps.anexplorer.provider.CloudDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.NetworkDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.ShellDocumentsProvider;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.coroutines.Continuation;

// One coroutine body per taskId; target holds the object that body works on.
public final class HistoryLoadTask extends SuspendLambda implements SuspendFunction2 {
    /**
     * Ids 0 to 28 each have their own branch in every switch. Any other value falls to the default
     * branch, which treats target as an ErrorHolder, and create rebuilds that case with id 29.
     */
    public final int taskId;
    /**
     * Typed as Object and cast separately in each branch, so a target of the wrong type for its id
     * fails with a ClassCastException when create or invokeSuspend runs, not when the task is
     * constructed.
     */
    public final Object target;

    /**
     * The 2 passed to the superclass is the lambda's arity, matching the scope and completion
     * parameters of invoke.
     */
    public HistoryLoadTask(Object target, Continuation continuation, int taskId) {
        this.taskId = taskId;
        this.target = target;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.taskId) {
            case 0:
                return new HistoryLoadTask((Activity) this.target, continuation, 0);
            case 1:
                return new HistoryLoadTask((BufferedSinkImpl) this.target, continuation, 1);
            case 2:
                return new HistoryLoadTask((HistoryOwner) this.target, continuation, 2);
            case 3:
                return new HistoryLoadTask((CloudDocumentsProvider) this.target, continuation, 3);
            case 4:
                return new HistoryLoadTask((StreamWriter) this.target, continuation, 4);
            case 5:
                return new HistoryLoadTask((Intent) this.target, continuation, 5);
            case 6:
                return new HistoryLoadTask((BaseActivity) this.target, continuation, 6);
            case 7:
                return new HistoryLoadTask((LoadContext) this.target, continuation, 7);
            case 8:
                return new HistoryLoadTask((ConnectionConfig) this.target, continuation, 8);
            case 9:
                return new HistoryLoadTask((NetworkDocumentsProvider) this.target, continuation, 9);
            case 10:
                return new HistoryLoadTask((PackageWatcher) this.target, continuation, 10);
            case 11:
                return new HistoryLoadTask((PdfViewerActivity) this.target, continuation, 11);
            case 12:
                return new HistoryLoadTask((PlaylistFragment) this.target, continuation, 12);
            case 13:
                return new HistoryLoadTask((ResponseCodec) this.target, continuation, 13);
            case 14:
                return new HistoryLoadTask((ShellDocumentsProvider) this.target, continuation, 14);
            case 15:
                return new HistoryLoadTask((TextViewerActivity) this.target, continuation, 15);
            case 16:
                return new HistoryLoadTask((ViewRequestHolder) this.target, continuation, 16);
            case 17:
                return new HistoryLoadTask((ads_mobile_sdk.bz0) this.target, continuation, 17);
            case 18:
                return new HistoryLoadTask((ads_mobile_sdk.mt0) this.target, continuation, 18);
            case 19:
                return new HistoryLoadTask((ads_mobile_sdk.d90) this.target, continuation, 19);
            case 20:
                return new HistoryLoadTask((ads_mobile_sdk.h01) this.target, continuation, 20);
            case 21:
                return new HistoryLoadTask((ads_mobile_sdk.ia1) this.target, continuation, 21);
            case 22:
                return new HistoryLoadTask((ads_mobile_sdk.l23) this.target, continuation, 22);
            case 23:
                return new HistoryLoadTask((ads_mobile_sdk.s52) this.target, continuation, 23);
            case 24:
                return new HistoryLoadTask((ads_mobile_sdk.rf1) this.target, continuation, 24);
            case 25:
                return new HistoryLoadTask((ads_mobile_sdk.vz) this.target, continuation, 25);
            case 26:
                return new HistoryLoadTask((ads_mobile_sdk.qf2) this.target, continuation, 26);
            case 27:
                return new HistoryLoadTask((ads_mobile_sdk.kr0) this.target, continuation, 27);
            case 28:
                return new HistoryLoadTask((Application) this.target, continuation, 28);
            default:
                return new HistoryLoadTask((ErrorHolder) this.target, continuation, 29);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int id = this.taskId;
        Object target = this.target;
        Unit unit = Unit.INSTANCE;
        switch (id) {
            case 0:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 1:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 2:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 3:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 4:
                // Returns the body's Unit, including the early return taken when the writer is not
                // started or is already closed.
                return ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
            case 5:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 6:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 7:
                // Passes on the list built by body 7, which is EmptyList when nothing could be
                // read.
                return ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
            case 8:
                // Passes on the Boolean reachability result from body 8.
                return ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
            case 9:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 10:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 11:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 12:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 13:
                // Returns the ResponseCodec that body 13 hands back, which is the target itself.
                return ((HistoryLoadTask) create((ResponseCodec) scope, (Continuation) completion)).invokeSuspend(unit);
            case 14:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 15:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 16:
                ((HistoryLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
                return unit;
            case 17: {
                // From this id onward the instance is built directly rather than through create.
                // The effect is the same, and the scope cast only checks the argument's type.
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ads_mobile_sdk.bz0) target, continuation, 17).invokeSuspend(unit);
                return unit;
            }
            case 18: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ads_mobile_sdk.mt0) target, continuation, 18).invokeSuspend(unit);
                return unit;
            }
            case 19: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ads_mobile_sdk.d90) target, continuation, 19).invokeSuspend(unit);
                return unit;
            }
            case 20: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ads_mobile_sdk.h01) target, continuation, 20).invokeSuspend(unit);
                return unit;
            }
            case 21: {
                ads_mobile_sdk.ia1 scopeConfig = (ads_mobile_sdk.ia1) scope;
                Continuation continuation = (Continuation) completion;
                ads_mobile_sdk.ia1 config = (ads_mobile_sdk.ia1) target;
                // The new instance is not used further; its body would only return the target, so
                // the target is returned directly below.
                new HistoryLoadTask(config, continuation, 21);
                // Puts Unit through the same result check the bodies apply before returning the
                // config.
                CoroutineUtils.throwOnFailure(unit);
                return config;
            }
            case 22: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ads_mobile_sdk.l23) target, continuation, 22).invokeSuspend(unit);
                return unit;
            }
            case 23: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ads_mobile_sdk.s52) target, continuation, 23).invokeSuspend(unit);
                return unit;
            }
            case 24: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ads_mobile_sdk.rf1) target, continuation, 24).invokeSuspend(unit);
                return unit;
            }
            case 25: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ads_mobile_sdk.vz) target, continuation, 25).invokeSuspend(unit);
                return unit;
            }
            case 26: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ads_mobile_sdk.qf2) target, continuation, 26).invokeSuspend(unit);
                return unit;
            }
            case 27: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ads_mobile_sdk.kr0) target, continuation, 27).invokeSuspend(unit);
                return unit;
            }
            case 28: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((Application) target, continuation, 28).invokeSuspend(unit);
                return unit;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                Continuation continuation = (Continuation) completion;
                new HistoryLoadTask((ErrorHolder) target, continuation, 29).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String securitySpec;
        DropboxApiHolder apiHolder = null;
        CookieManager cookieManager = null;
        // Developer options count as off unless the setting is read and is nonzero.
        boolean devSettingsOn = false;
        // ADB starts as on and is cleared if the setting reads 0 or cannot be read.
        boolean adbOn = true;
        switch (this.taskId) {
            case 0:
                CoroutineUtils.throwOnFailure(result);
                Activity activity = (Activity) this.target;
                boolean wirelessDebugging = AndroidVersion.hasWirelessDebugging();
                try {
                    // A failed read is swallowed, which leaves devSettingsOn false.
                    if (Settings.Global.getInt(activity.getContentResolver(), "development_settings_enabled", 0) != 0) {
                        devSettingsOn = true;
                    }
                } catch (Throwable unused) {
                }
                boolean devOptionsEnabled = devSettingsOn;
                try {
                    if (Settings.Global.getInt(activity.getContentResolver(), "adb_enabled", 0) == 0) {
                        adbOn = false;
                    }
                } catch (Throwable unused) {
                    // An unreadable adb setting is treated as off.
                    adbOn = false;
                }
                String enableText = ResourceFormatter.format(activity, R.string.debugging_enable);
                // The first matching state picks the middle sentence: developer options off, then
                // ADB off, then wireless pairing. Example: options on, ADB on and no wireless
                // support fall through to the last branch, which reuses the debugging_disabled
                // text.
                if (!devOptionsEnabled) {
                    securitySpec = ResourceFormatter.format(activity, R.string.developer_options_disabled);
                } else if (!adbOn) {
                    securitySpec = ResourceFormatter.format(activity, R.string.debugging_disabled);
                } else if (wirelessDebugging) {
                    securitySpec = ResourceFormatter.format(activity, R.string.wifi_debugging_pairing_required);
                } else {
                    securitySpec = ResourceFormatter.format(activity, R.string.debugging_disabled);
                }
                String popupText = ResourceFormatter.format(activity, R.string.debugging_popup);
                StringBuilder sb = new StringBuilder();
                sb.append(enableText);
                sb.append(" ");
                sb.append(securitySpec);
                sb.append(" ");
                // The popup hint is added only when wireless debugging is unavailable. Otherwise
                // the message ends with a trailing space.
                sb.append(wirelessDebugging ? "" : popupText);
                String message = sb.toString();
                // ic_code when developer options are off. Otherwise ic_adb_wifi or ic_adb,
                // depending on wireless support.
                int iconRes = !devOptionsEnabled ? R.drawable.ic_code : wirelessDebugging ? R.drawable.ic_adb_wifi : R.drawable.ic_adb;
                DialogBuilder dialogBuilder = new DialogBuilder(activity);
                dialogBuilder.setTitleResource(R.string.debugging_permissions_required);
                dialogBuilder.params.iconId = iconRes;
                dialogBuilder.setMessageText(message);
                // The listener is given the same three flags used to build the message.
                dialogBuilder.setPositiveButtonResource(R.string.open_settings, new SettingsListener(devOptionsEnabled, activity, adbOn, wirelessDebugging));
                dialogBuilder.setNegativeButtonResource(R.string.cancel, null);
                // The help button appears only when developer options are disabled.
                if (!devOptionsEnabled) {
                    dialogBuilder.setCopyButtonResource(R.string.help, new ClickActionListener(0, activity));
                }
                dialogBuilder.show();
                return Unit.INSTANCE;
            case 1:
                CoroutineUtils.throwOnFailure(result);
                // Case 1 closes the target sink quietly.
                IoUtils.closeQuietly((BufferedSinkImpl) this.target);
                return Unit.INSTANCE;
            case 2:
                CoroutineUtils.throwOnFailure(result);
                HistoryOwner historyOwner = (HistoryOwner) this.target;
                // Case 2 asks the target to load its history.
                historyOwner.loadHistory();
                return Unit.INSTANCE;
            // Cases 3, 9 and 14 each reload their provider's roots, passing true.
            case 3:
                CoroutineUtils.throwOnFailure(result);
                ((CloudDocumentsProvider) this.target).reloadCloudRoots(true);
                return Unit.INSTANCE;
            case 4:
                CoroutineUtils.throwOnFailure(result);
                StreamWriter streamWriter = (StreamWriter) this.target;
                // All reads and writes of the writer's flags, buffer and writer field happen under
                // its lock.
                synchronized (streamWriter.lock) {
                    // Nothing is done until the writer is started, and nothing after it is closed.
                    if (!streamWriter.started || streamWriter.closed) {
                        return Unit.INSTANCE;
                    }
                    try {
                        // the callees declare no checked exceptions; this keeps the IOException catch legal
                        if (false) {
                            throw (IOException) null;
                        }
                        streamWriter.drainBuffer();
                    } catch (IOException e) {
                        // A drain failure marks the writer failed but still lets the rebuild check
                        // below run.
                        streamWriter.failed = true;
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // Rebuilds once opCount reaches 2000: at 1999 nothing happens, at 2000
                        // rebuild runs.
                        if (streamWriter.opCount >= 2000) {
                            streamWriter.rebuild();
                        }
                    } catch (IOException e) {
                        // After a failed rebuild the writer is replaced by one over a DiscardSink,
                        // so later writes go there instead of the old writer.
                        streamWriter.rebuildFailed = true;
                        DiscardSink discardSink = new DiscardSink();
                        streamWriter.writer = new BufferedSinkImpl(discardSink);
                    }
                }
                return Unit.INSTANCE;
            case 5:
                CoroutineUtils.throwOnFailure(result);
                // Case 5 notifies the root named by the intent's data authority if there is one.
                // Otherwise it finishes app startup.
                DocumentsApplication app = DocumentsApplication.instance.getInstance();
                Uri data = ((Intent) this.target).getData();
                if (data != null) {
                    ((RootsBroadcaster) app.rootsBroadcaster.getValue()).notifyRoot(data.getAuthority());
                } else {
                    app.finishStartup();
                }
                return Unit.INSTANCE;
            case 6:
                CoroutineUtils.throwOnFailure(result);
                BaseActivity updateActivity = (BaseActivity) this.target;
                try {
                    // Runs only while the activity's context is alive. Any Throwable raised in the
                    // check is swallowed.
                    if (AppUtils.isContextAlive(updateActivity)) {
                        // The stored version defaults to 0 and the update_show preference defaults
                        // to true. Both travel in the payload with the activity.
                        int lastVersion = updateActivity.getSharedPreferences(PreferenceManager2.getPrefsName(updateActivity), 0).getInt("update_version", 0);
                        boolean showUpdates = PreferenceUtils.getBooleanPreference(updateActivity, "update_show", true);
                        UpdateRequest updateRequest = new UpdateRequest(updateActivity);
                        updateRequest.requestType = 6;
                        updateRequest.url = "https://updates.example/data/update-changelog.json";
                        JsonReaderOwner jsonReaderOwner = new JsonReaderOwner();
                        jsonReaderOwner.target = updateActivity;
                        jsonReaderOwner.versionCode = lastVersion;
                        jsonReaderOwner.showUpdates = showUpdates;
                        updateRequest.payload = jsonReaderOwner;
                        // The request's type, url and a holder wrapping the request go to the
                        // task, which runs on the default executor with no parameters.
                        AsyncTaskTarget updateCheckTask = new UpdateCheckTask(updateActivity, updateRequest.requestType, (String) updateRequest.url, new ProviderHolder2(2, updateRequest));
                        Void[] params = new Void[0];
                        updateCheckTask.executeOnExecutor(AsyncTaskTarget.DEFAULT_EXECUTOR, params);
                    }
                } catch (Throwable unused) {
                }
                return Unit.INSTANCE;
            case 7:
                CoroutineUtils.throwOnFailure(result);
                LoadContext loadContext = (LoadContext) this.target;
                Collection items;
                // A null context, an empty source or any exception while copying gives EmptyList.
                if (loadContext != null) {
                    ItemSource source = loadContext.getSource();
                    try {
                        if (source.size() > 0) {
                            // Covers indices 0 until size. For size 3 the copy reads 0, 1 and 2
                            // into a list presized from the range.
                            Iterable range = BuildersKt.until(0, source.size());
                            items = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                            Iterator rangeIterator = range.iterator();
                            while (rangeIterator.hasNext()) {
                                // An exception from get drops the partial list and falls through
                                // to EmptyList.
                                items.add(source.get(((IntIterator) rangeIterator).nextInt()));
                            }
                            return items;
                        }
                    } catch (Exception unused) {
                    }
                }
                items = EmptyList.INSTANCE;
                return items;
            case 8:
                CoroutineUtils.throwOnFailure(result);
                boolean reachable = false;
                try {
                    ConnectionConfig connectionConfig = (ConnectionConfig) this.target;
                    String host = connectionConfig.host;
                    int port = connectionConfig.port;
                    // A port of zero or below uses an address reachability check. A positive port
                    // uses a TCP connect. Both wait up to 5000 ms.
                    if (port <= 0) {
                        reachable = InetAddress.getByName(host).isReachable(5000);
                    } else {
                        Socket socket = new Socket();
                        try {
                            // On a failed connect the socket is closed with the error attached and
                            // the error is rethrown, which the outer catch turns into false.
                            socket.connect(new InetSocketAddress(host, port), 5000);
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } catch (Throwable rethrown) {
                                BuildersKt.closeFinally(socket, error);
                                throw rethrown;
                            }
                        }
                        // reachable becomes true only after a successful connect and close. If
                        // close throws, the result stays false.
                        socket.close();
                        reachable = true;
                    }
                } catch (Exception unused) {
                }
                return Boolean.valueOf(reachable);
            case 9:
                CoroutineUtils.throwOnFailure(result);
                ((NetworkDocumentsProvider) this.target).reloadNetworkRoots(true);
                return Unit.INSTANCE;
            case 10:
                CoroutineUtils.throwOnFailure(result);
                AnalyticsHolder analyticsHolder = DocumentsApplication.instance;
                // Case 10 subscribes a handler that wraps the watcher to the uninstall-complete
                // action.
                AnalyticsHolder.getAnalytics().subscribe("android.intent.action.UNINSTALLATION_PROCESS_COMPLETE", new ResultHandler(2, (PackageWatcher) this.target));
                return Unit.INSTANCE;
            case 11:
                CoroutineUtils.throwOnFailure(result);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText((PdfViewerActivity) this.target, "Failed to save PDF", 0).show();
                return Unit.INSTANCE;
            case 12:
                CoroutineUtils.throwOnFailure(result);
                final PlaylistFragment playlistFragment = (PlaylistFragment) this.target;
                final Context fragmentContext = playlistFragment.getContext();
                // Needs a context, a live hosting activity and the app in the foreground.
                // Otherwise nothing is set up.
                if (fragmentContext != null && AppUtils.isContextAlive(playlistFragment.requireActivity()) && PrefsUtils.isAppInForeground(fragmentContext)) {
                    try {
                        final TokenHolder tokenHolder = new TokenHolder(fragmentContext, new ComponentName(fragmentContext, MediaPlaybackService.class));
                        final Bundle bundle = Bundle.EMPTY;
                        DurationHolder durationHolder = new DurationHolder(25);
                        // A new looper is created for this controller. The future and the posted
                        // setup below both run on it.
                        Looper looper = BundleUtils2.createLooper();
                        final ControllerFuture controllerFuture = new ControllerFuture(looper);
                        // A holder is created only when the token reports support. Otherwise null
                        // goes into the pending value.
                        if (tokenHolder.compat.isSupported()) {
                            JsonReaderOwner contextReader = new JsonReaderOwner(fragmentContext);
                            LazyValue lazyValue = new LazyValue(contextReader);
                            apiHolder = new DropboxApiHolder(10, lazyValue);
                        }
                        // The controller is built on the looper's handler, not on the calling
                        // thread.
                        BundleUtils2.postOnLooper(new Handler(looper), new PendingAction(controllerFuture, new PendingValue(fragmentContext, tokenHolder, bundle, durationHolder, looper, controllerFuture, apiHolder), 0));
                        // The fragment keeps the future before the listener is added, so the
                        // listener can find it there.
                        playlistFragment.playerCallback = controllerFuture;
                        controllerFuture.addListener(new TaskRunnable(26, playlistFragment), BuildersKt.getExecutor(fragmentContext));
                    } catch (Exception e) {
                        // Setup failures are logged and not rethrown, so the fragment continues
                        // without a controller.
                        ErrorLogger.logError(e, false);
                    }
                }
                return Unit.INSTANCE;
            case 13:
                CoroutineUtils.throwOnFailure(result);
                // Case 13 returns its target unchanged.
                return (ResponseCodec) this.target;
            case 14:
                CoroutineUtils.throwOnFailure(result);
                ((ShellDocumentsProvider) this.target).reloadShellRoots(true);
                return Unit.INSTANCE;
            case 15:
                CoroutineUtils.throwOnFailure(result);
                final TextViewerActivity textViewerActivity = (TextViewerActivity) this.target;
                try {
                    try {
                        // The activity is detached as a text watcher before the text is restored,
                        // so setText is not seen as a user edit.
                        TextView viewToDetach = textViewerActivity.noteView;
                        if (viewToDetach != null) {
                            viewToDetach.removeTextChangedListener(textViewerActivity);
                            TextView viewToFill = textViewerActivity.noteView;
                            if (viewToFill != null) {
                                viewToFill.setText(textViewerActivity.originalText);
                                TextView viewToAttach = textViewerActivity.noteView;
                                if (viewToAttach != null) {
                                    viewToAttach.addTextChangedListener(textViewerActivity);
                                    // After the restore the document is marked clean and the menu
                                    // is rebuilt to match.
                                    textViewerActivity.dirty = false;
                                    textViewerActivity.supportInvalidateOptionsMenu();
                                    AnalyticsHolder.logEvent("text_revert");
                                } else {
                                    // Reached when noteView is null at this step. Each null check
                                    // ends in the same uninitialized-property throw.
                                    Objects2.throwUninitializedProperty("noteView");
                                    throw null;
                                }
                            } else {
                                Objects2.throwUninitializedProperty("noteView");
                                throw null;
                            }
                        } else {
                            Objects2.throwUninitializedProperty("noteView");
                            throw null;
                        }
                    } catch (Exception e) {
                        // Exceptions from the restore are shown with the file-loading error
                        // string.
                        textViewerActivity.showError(R.string.error_loading_file, e.getLocalizedMessage());
                    }
                } catch (Throwable error) {
                    // The busy state is cleared on both paths, including when a non-Exception
                    // Throwable escapes.
                    textViewerActivity.setBusy(false);
                    throw error;
                }
                textViewerActivity.setBusy(false);
                return Unit.INSTANCE;
            case 16:
                CoroutineUtils.throwOnFailure(result);
                ViewRequestHolder viewRequestHolder = (ViewRequestHolder) this.target;
                ViewRequestTracker viewRequestTracker = viewRequestHolder.request;
                // Any pending request is disposed before the field is cleared, and the field is
                // cleared even when it was already null.
                if (viewRequestTracker != null) {
                    viewRequestTracker.dispose();
                }
                viewRequestHolder.request = null;
                return Unit.INSTANCE;
            case 17:
                CoroutineUtils.throwOnFailure(result);
                ads_mobile_sdk.bz0 loader = (ads_mobile_sdk.bz0) this.target;
                Unit done;
                // The inner lock on the same object is reentrant. Under it, m is read, the old i
                // is kept, i is set to 4, and a job is launched with the old state, 4 and the flag
                // passed twice.
                synchronized (loader.f) {
                    boolean flag;
                    synchronized (loader.f) {
                        flag = loader.m;
                    }
                    int previousState = loader.i;
                    loader.i = 4;
                    BuildersKt.launch(loader.a, null, null, new ads_mobile_sdk.wy0(loader, previousState, 4, flag, flag, null), 3);
                    done = Unit.INSTANCE;
                }
                return done;
            case 18:
                CoroutineUtils.throwOnFailure(result);
                ((ads_mobile_sdk.mt0) this.target).a$1(3);
                return Unit.INSTANCE;
            case 19:
                CoroutineUtils.throwOnFailure(result);
                ads_mobile_sdk.b90 installCheck = ((ads_mobile_sdk.d90) this.target).c;
                // Sets f to true before the installer check, whether or not that check runs.
                installCheck.f.getAndSet(true);
                Context checkContext = installCheck.a;
                // The installer check runs only while e is null, and is skipped when the installer
                // is unknown or is this package itself.
                if (installCheck.e == null) {
                    String installer = Messenger2.getInstallerPackage(checkContext);
                    if (installer != null && !installer.equals(checkContext.getPackageName())) {
                        Messenger2.checkInstaller(checkContext, installer, installCheck);
                    }
                }
                return Unit.INSTANCE;
            case 20:
                CoroutineUtils.throwOnFailure(result);
                ads_mobile_sdk.h01 adViewHolder = (ads_mobile_sdk.h01) this.target;
                View view = (ads_mobile_sdk.cy0) adViewHolder.b.d.get();
                if (view != null) {
                    // 8 is View.GONE, so the view is removed from layout. The h flag is reset
                    // whether or not a view was present.
                    view.setVisibility(8);
                }
                adViewHolder.c.h.getAndSet(false);
                return Unit.INSTANCE;
            case 21:
                CoroutineUtils.throwOnFailure(result);
                return (ads_mobile_sdk.ia1) this.target;
            case 22:
                CoroutineUtils.throwOnFailure(result);
                ads_mobile_sdk.l23 shakeDetector = (ads_mobile_sdk.l23) this.target;
                ads_mobile_sdk.d91 inspector = shakeDetector.i;
                if (inspector != null) {
                    int shakeCount = shakeDetector.h;
                    ads_mobile_sdk.ov flags = inspector.i;
                    // Opens the inspector only when h equals the configured count, which defaults
                    // to 3. With the default, h of 3 launches and h of 4 does not.
                    if (shakeCount == ((Number) flags.a("gads:inspector:shake_count", Integer.valueOf(3), ads_mobile_sdk.fo.a$11)).intValue()) {
                        CoroutineScope inspectorScope = inspector.d;
                        ads_mobile_sdk.l81 openInspector = new ads_mobile_sdk.l81(inspector, null, 1);
                        BuildersKt.launch(inspectorScope, LaunchContext.INSTANCE, null, new WrappedBlock(openInspector, null, 2), 2);
                    }
                }
                return Unit.INSTANCE;
            case 23:
                CoroutineUtils.throwOnFailure(result);
                // Case 23 sets up global SDK state once. A null application context logs an error
                // and returns null instead of Unit.
                Context sdkContext = ((ads_mobile_sdk.s52) this.target).c;
                ads_mobile_sdk.u62 initState = SdkGlobals.initState;
                Context applicationContext = sdkContext.getApplicationContext();
                if (applicationContext != null) {
                    // The flag is set before the work, so a later run skips setup even if this one
                    // throws partway.
                    if (!initState.a) {
                        initState.a = true;
                        ads_mobile_sdk.i72 tracker = ads_mobile_sdk.i72.a();
                        ContextHelper helper = new ContextHelper(0);
                        Handler handler = new Handler();
                        tracker.d = new ads_mobile_sdk.zi0(handler, applicationContext, helper, tracker);
                        ads_mobile_sdk.m6 lifecycleCallbacks = ads_mobile_sdk.m6.d;
                        // Lifecycle callbacks are registered only when the context is an
                        // Application.
                        if (applicationContext instanceof Application) {
                            ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
                        }
                        ads_mobile_sdk.nw.a_5 = (UiModeManager) applicationContext.getSystemService("uimode");
                        ads_mobile_sdk.v62.c = applicationContext.getResources().getDisplayMetrics().density;
                        ads_mobile_sdk.v62.a = (WindowManager) applicationContext.getSystemService("window");
                        // Registers a receiver for HDMI audio plug changes.
                        applicationContext.registerReceiver(new ReceiverHolder(0), new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
                        ads_mobile_sdk.pb1.b.a = applicationContext.getApplicationContext();
                        ads_mobile_sdk.p sessionState = ads_mobile_sdk.p.f;
                        boolean registered = sessionState.c;
                        ads_mobile_sdk.gk callbacks = sessionState.d;
                        // The session callbacks are registered and linked once, guarded by
                        // sessionState.c. The callbacks' b value is copied into sessionState.e.
                        if (!registered) {
                            if (applicationContext instanceof Application) {
                                ((Application) applicationContext).registerActivityLifecycleCallbacks(callbacks);
                            }
                            callbacks.c = sessionState;
                            callbacks.a = true;
                            callbacks.b = callbacks.a();
                            sessionState.e = callbacks.b;
                            sessionState.c = true;
                        }
                        // The application context is stored through a WeakReference.
                        ads_mobile_sdk.g03.d.a = new WeakReference<>(applicationContext);
                        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
                        intentFilter.addAction("android.intent.action.SCREEN_ON");
                        applicationContext.registerReceiver(new ReceiverHolder(1), intentFilter);
                        // The last step is handed to a new single-thread executor, so it runs off
                        // the calling thread.
                        Executors.newSingleThreadExecutor().execute(new ads_mobile_sdk.oi3(1, applicationContext));
                    }
                } else {
                    ErrorLog.e("Application Context cannot be null");
                    return null;
                }
                return Unit.INSTANCE;
            case 24:
                CoroutineUtils.throwOnFailure(result);
                ads_mobile_sdk.rf1 requestHolder = (ads_mobile_sdk.rf1) this.target;
                Context requestContext = requestHolder.a;
                // Logs either that the device is a configured test device, or a hint that includes
                // this device's id.
                if (requestHolder.p.a().a(requestContext)) {
                    ads_mobile_sdk.xu0.a("This RequestConfiguration is configured as a test device.", null, 6);
                } else {
                    ads_mobile_sdk.xu0.a("Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"" + ContextHelper.getDeviceId(requestContext) + "\")) to get test ads on this device.", null, 6);
                }
                return Unit.INSTANCE;
            case 25:
                CoroutineUtils.throwOnFailure(result);
                ads_mobile_sdk.vz webSettingsHolder = (ads_mobile_sdk.vz) this.target;
                webSettingsHolder.i.getClass();
                int myUid = android.os.Process.myUid();
                // For the listed uids E is set to null. Any other uid gets the shared
                // CookieManager.
                if (!(myUid == 0 || myUid == 1000 || myUid == 1001 || myUid == 1002 || myUid == 1027)) {
                    cookieManager = CookieManager.getInstance();
                }
                webSettingsHolder.E = cookieManager;
                return Unit.INSTANCE;
            case 26:
                CoroutineUtils.throwOnFailure(result);
                // Case 26 calls the static a on its target.
                ads_mobile_sdk.qf2.a((ads_mobile_sdk.qf2) this.target);
                return Unit.INSTANCE;
            case 27:
                CoroutineUtils.throwOnFailure(result);
                ((ads_mobile_sdk.kr0) this.target).a();
                return Unit.INSTANCE;
            case 28:
                CoroutineUtils.throwOnFailure(result);
                Application application = (Application) this.target;
                SharedPreferences sharedPreferences = application.getSharedPreferences("GoogleMobileAds", 0);
                // The remaining count of early WebView inits defaults to 0, and the stored
                // profiles default to an empty string.
                int initCount = sharedPreferences.getInt("early_webview_init_count", 0);
                String string = sharedPreferences.getString("early_webview_init_profiles", "");
                if (string == null) {
                    string = "";
                }
                // Default is always in the set. "a,b" gives {Default, a, b}, and an empty string
                // gives {Default}.
                Set profiles = StringUtils2.isEmpty(string) ? Objects2.setOf("Default") : Objects2.plus(Objects2.setOf("Default"), CollectionUtils.toSet(StringUtils2.split(string, new String[]{","}, 6)));
                // Each run uses one pending init and stores the count minus one. A count of 2
                // becomes 1, and at 0 nothing happens.
                if (initCount > 0) {
                    ExecutorDispatcher ioDispatcher = IoDispatcher.instance;
                    ExecutorDispatcher dispatcher;
                    if (ioDispatcher != null) {
                        dispatcher = ioDispatcher;
                    } else {
                        dispatcher = null;
                    }
                    Executor executor;
                    // Uses the IO dispatcher's own executor when it offers one. Otherwise the
                    // dispatcher is wrapped in a DispatcherExecutor.
                    if (dispatcher == null || (executor = dispatcher.asExecutor()) == null) {
                        executor = new DispatcherExecutor(ioDispatcher);
                    }
                    ads_mobile_sdk.ho3.a(application, executor, true, profiles, null);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putInt("early_webview_init_count", initCount - 1);
                    edit.apply();
                }
                return Unit.INSTANCE;
            default:
                CoroutineUtils.throwOnFailure(result);
                ((ErrorHolder) this.target).finish();
                return Unit.INSTANCE;
        }
    }
}
