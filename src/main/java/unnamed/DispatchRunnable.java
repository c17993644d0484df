/*
 * One Runnable type carries an integer task id and an untyped payload. run() casts the payload to
 * the type that id expects and does one small job, so a single class can be posted for many
 * unrelated callbacks: persisting a topic queue, draining transfers, settling a side sheet,
 * showing the keyboard, releasing a surface, detaching or relaying out views, delivering cached
 * results, finishing a slow intent, and registering network or app-op watchers. The id and the
 * payload must match, or the cast throws ClassCastException. Case 20 posts a new instance with id
 * 23 to delay its work. Every id outside 0 to 23 takes the default branch.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.webkit.WebViewCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

import dev.seltadex.apps.anexplorer.provider.UsbStorageProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable implements Runnable {

    /**
     * Chooses the switch branch in run(), and through it the type the payload is cast to.
     */
    public final int taskId;
    public final Object payload;

    public DispatchRunnable(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public void run() {
        int taskId = this.taskId;
        Object payload = this.payload;
        switch (taskId) {
            case 0:
                ((Task) payload).execute();
                break;
            case 1:
                TopicQueue queue = (TopicQueue) payload;
                // The deque is iterated under its own monitor, so a writer that locks the same
                // object cannot change it in the middle of the loop.
                synchronized (queue.queue) {
                    SharedPreferences preferences = (SharedPreferences) queue.prefs;
                    SharedPreferences.Editor editor = preferences.edit();
                    // The topics are joined with a trailing comma. For example, ["a", "b"] is
                    // stored as "a,b," and an empty deque is stored as "". apply() writes the
                    // value in the background.
                    StringBuilder builder = new StringBuilder();
                    for (String topic : (ArrayDeque<String>) queue.queue) {
                        builder.append(topic);
                        builder.append(",");
                    }

                    editor.putString("topic_operation_queue", builder.toString()).apply();
                }
                break;
            case 2: {
                TransferQueue transferQueue = (TransferQueue) payload;
                StreamTransfer transfer;
                // Pulls entries until next(false) returns null. An IOException from one transfer
                // is swallowed, so the entries after it are still processed.
                while ((transfer = transferQueue.next(false)) != null) {
                    try {
                        transferQueue.transfer(transfer);
                    } catch (IOException e) {
                    }
                }
                break;
            }
            case 3: {
                SideSheetState sheetState = (SideSheetState) payload;
                sheetState.pending = false;
                SideSheetBehavior behavior = (SideSheetBehavior) sheetState.behavior;
                // While i exists and is still dragging, settle is called again with the same
                // target. Otherwise x is applied only when h equals 2; in any other state nothing
                // moves.
                if (behavior.i != null && behavior.i.isDragging()) {
                    sheetState.settle(sheetState.target);
                } else if (behavior.h == 2) {
                    behavior.x(sheetState.target);
                }
                break;
            }
            case 4: {
                View view = (View) payload;
                Context context = view.getContext();
                InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
                imm.showSoftInput(view, 0);
                break;
            }
            case 5: {
                SurfaceState state = (SurfaceState) payload;
                int id = SurfaceState.nextId;

                Surface surface = state.surface;
                if (surface != null) {
                    // Listeners receive null before the texture and surface are released, so none
                    // is left holding a released surface. Both fields are then nulled, so a second
                    // run skips the notifications and the releases.
                    for (Listener listener : (CopyOnWriteArrayList<Listener>) state.listeners) {
                        listener.target.onSurfaceChanged(null);
                    }
                }
                SurfaceTexture texture = state.texture;
                if (texture != null) {
                    texture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                state.texture = null;
                state.surface = null;
                break;
            }
            case 6:
                ((Stoppable) payload).stop();
                break;
            case 7:
                Wrapper wrapper = (Wrapper) payload;
                ShellSession session = (ShellSession) wrapper.session;
                Wrapper parent = (Wrapper) session.parent;
                ShellSession child = (ShellSession) session.child;
                // Attaches the child to the node looked up by the child's current id, but only
                // when the session has a parent.
                if (parent != null) {
                    child.attach(session.lookup(((NodeInfo) child.current()).id));
                }
                break;
            case 8:
                ViewHolderRef ref = (ViewHolderRef) payload;
                View view = ref.view;
                ViewParent viewParent = view.getParent();
                // A view with no parent, or with a parent that is not a ViewGroup, is left where
                // it is.
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(view);
                }
                break;
            case 9:
                LayoutHolder holder = (LayoutHolder) payload;
                View view1 = holder.view;
                view1.requestLayout();
                break;
            case 10:
                UsbStorageProvider usbStorageProvider = (UsbStorageProvider) payload;
                int id = UsbStorageProvider.mode;
                usbStorageProvider.refresh(true);
                break;
            case 11:
                ImportTask task = (ImportTask) payload;
                int id2 = UsbStorageProvider.mode;
                // Any exception from the import is passed to ErrorLogger with false instead of
                // reaching the thread that runs this task.
                try {
                    task.execute();
                } catch (Exception e) {
                    ErrorLogger.log(e, false);
                }
                break;
            case 12: {
                RequestSession session1 = (RequestSession) payload;
                ((AtomicReference) session1.pending).set(null);

                Map<Object, Object> results = null;
                synchronized (session1) {
                    // Only a marked cache yields results. The values are copied under the entry's
                    // lock, and the mark is then cleared while the same reference is kept, so each
                    // marked batch is reported at most once.
                    if (((AtomicMarkableReference) session1.cache).isMarked()) {
                        CacheEntry entry = (CacheEntry) ((AtomicMarkableReference) session1.cache).getReference();
                        synchronized (entry) {
                            results = Collections.unmodifiableMap(new HashMap<Object, Object>(entry.values));
                        }
                        AtomicMarkableReference cache = (AtomicMarkableReference) session1.cache;
                        cache.set((CacheEntry) cache.getReference(), false);
                    }
                }

                // The report is made after the session lock is released, so the reporter's
                // callback never runs while that monitor is held.
                if (results != null) {
                    Callback callback = (Callback) session1.callback;
                    Reporter reporter = (Reporter) callback.reporter;
                    String key = (String) callback.key;
                    long requestId = (long) session1.requestId;
                    reporter.report(key, results, requestId);
                }
                break;
            }
            case 13: {
                FrameCallback callback = (FrameCallback) payload;
                callback.renderer.postVsyncCallback(callback);
                break;
            }
            case 14: {
                WebViewCompat.WebViewStartUpCallback startUpCallback = (WebViewCompat.WebViewStartUpCallback) payload;
                Uri uri = WebViewCompat.a;
                // Both startup cases report success with StartupResult(0) directly and never
                // perform a startup step.
                StartupResult result = new StartupResult(0);
                startUpCallback.onSuccess(result);
                break;
            }
            case 15: {
                PendingResult<Void> result = (PendingResult<Void>) payload;
                Uri uri = WebViewCompat.a;
                result.onResult(new StartupResult(0));
                break;
            }
            case 16: {
                IntentHandler intentHandler = (IntentHandler) payload;
                Intent intent = intentHandler.intent;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intent.getAction() + " finishing.");
                // After the warning, the completion is resolved with null, so callers waiting on
                // the intent stop waiting.
                intentHandler.completion.complete(null);
                break;
            }
            case 17: {
                ExecutorConfig config = (ExecutorConfig) payload;
                ((TaskRunner) config.executor).post(new RunnableJob(15, config));
                break;
            }
            case 18: {
                ads_mobile_sdk.e32 watcher = (ads_mobile_sdk.e32) payload;

                NetworkCallback callback = new NetworkCallback(1, watcher);

                try {
                    Context context1 = watcher.a;
                    Object systemService = context1.getSystemService("connectivity");
                    ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
                    // Any Throwable is ignored, including the SecurityException raised when the
                    // network-state permission is missing; in that case no callback is registered.
                    connectivityManager.registerDefaultNetworkCallback(callback);
                } catch (Throwable ignore) {
                }
                break;
            }
            case 19: {
                ads_mobile_sdk.ew1 container = (ads_mobile_sdk.ew1) payload;
                synchronized (container) {
                    // Nothing is added once d reports true, or when the container's b has no
                    // context.
                    if (!container.d.get()) {
                        Context context2 = container.b.getContext();
                        if(context2 != null) {
                            View placeholder = container.e;
                            if (placeholder == null) {
                                placeholder = new View(context2);
                                // The placeholder is created only once and reused: full width
                                // (MATCH_PARENT is -1) and zero height.
                                placeholder.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
                                container.e = placeholder;
                            }
                            // Adding only when b is not already its parent stops the same
                            // placeholder from being added a second time.
                            if (!container.b.equals(placeholder.getParent())) {
                                container.b.addView(container.e);
                            }
                        }
                    }
                }
                break;
            }
            case 20: {
                ads_mobile_sdk.mk2 delayedTask = (ads_mobile_sdk.mk2) payload;
                ads_mobile_sdk.wl3 scheduler = (ads_mobile_sdk.wl3) delayedTask.a.get();
                long delay = delayedTask.e;
                // Both paths end in a(). For example, with e = 500, a new task with id 23 is
                // scheduled through e.a with delay 500, and that task calls a(). With e = 0, a()
                // runs at once.
                if(delay > 0L) {
                    scheduler.e.a(new DispatchRunnable(23, scheduler), delay);
                } else {
                    scheduler.a();
                }
                break;
            }
            case 21:
                com.microsoft.clarity.i.q.b((com.microsoft.clarity.i.q) payload);
                break;
            case 22: {
                ((HttpURLConnection) payload).disconnect();
                break;
            }
            case 23: {
                ((ads_mobile_sdk.wl3) payload).a();
                break;
            }
            default:
                ads_mobile_sdk.yn3 watcher1 = (ads_mobile_sdk.yn3) payload;

                ads_mobile_sdk.xn3 activeCallback = new ads_mobile_sdk.xn3(watcher1);
                try {
                    Context context3 = watcher1.b;
                    Object appOpsService = context3.getSystemService("appops");
                    AppOpsManager appOpsManager = (AppOpsManager) appOpsService;
                    // Any Throwable from the system service is swallowed, leaving no watcher
                    // registered.
                    appOpsManager.startWatchingActive(ads_mobile_sdk.yn3.h, watcher1.c, activeCallback);
                } catch (Throwable ignore) {
                }
                break;
        }


    }

}
