/*
 * Serves as one multi-role helper: the int type picks what the three untyped slots store, handler
 * and listener hold, and each constructor fills them with different collaborators. Each method
 * casts the slots back to the types its matching constructor put there. The roles cover building
 * AES-GCM and HMAC keys, wrapping an I/O exchange in buffered or counting streams, per-thread
 * values, remote media queue state, entry-list loader callbacks, upload responses,
 * push-notification display, and scheduling interstitials on the main thread. Calling a method on
 * an instance built for another role casts a slot to the wrong type and throws.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.BaseAdapter;

import androidx.core.graphics.drawable.IconCompat;
import androidx.webkit.WebViewStartUpResult;

import com.google.android.gms.cast.MediaInfo;
import com.google.firebase.messaging.FirebaseMessagingService;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

public final class ServiceHelper implements SourceRequest, LoadCallback, WebViewStartUpResult, ResponseListener {

    public static ads_mobile_sdk.ai1 interstitialAd;
    public static boolean adLoading;

    /**
     * Set lazily by getInstanceForContext and then returned to every later caller, so only the
     * first caller's application context is kept.
     */
    public static ServiceHelper instance = null;
    /**
     * Guards creation of the shared default instance in getDefault.
     */
    public static final StringUtils stateLock = new StringUtils(22);
    // Selects which of the roles below this instance plays.
    public final int type;
    /**
     * The meaning of these three slots depends on type; each constructor below shows what it puts
     * where.
     */
    public Object listener;

    public Object store;

    public Object handler;

    public static boolean adShowing;
    public static final SharedMarker sharedLock = new SharedMarker(0);
    public static final SortComparator sharedHelper = new SortComparator(4);

    /**
     * Sets only the role and leaves every slot null.
     */
    public ServiceHelper(int i, boolean z) {
        this.type = i;
    }

    /**
     * Fills all three slots directly, in the order store, handler, listener; buildKey and
     * buildHmacKey expect parameters, key material and an optional Integer id in those slots.
     */
    public ServiceHelper(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.store = obj;
        this.handler = obj2;
        this.listener = obj3;
    }

    /**
     * Returns one shared type-0 instance, cached in InterstitialHolder.instance and created on the
     * first call while holding stateLock, so concurrent first calls cannot build two.
     */
    public static final synchronized ServiceHelper getDefault() {
        ServiceHelper serviceHelper;
        synchronized (stateLock) {
            serviceHelper = InterstitialHolder.instance;
            if (serviceHelper == null) {
                serviceHelper = new ServiceHelper(0);
                InterstitialHolder.instance = serviceHelper;
            }
        }
        return serviceHelper;
    }

    /**
     * Records a session id as an empty marker file named "aqs." plus the id, obtained from the
     * store for session str. Nothing happens if either argument is null, and an I/O failure is
     * only logged. Example: session "s1" with id "abc" creates the file "aqs.abc" for "s1".
     */
    public static void writeSessionId(SessionFileStore fileStore, String str, String str2) {
        if (str != null && str2 != null) {
            try {
                fileStore.getSessionFile(str, "aqs.".concat(str2)).createNewFile();
            } catch (IOException e) {
                Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", e);
            }
        }
    }

    /**
     * Validates the slots before constructing a key and returns null after reporting the first
     * rule broken. Parameters and key material must be present, the material length must equal
     * keySizeBytes, and an id must be given exactly when the parameters require one. Example:
     * 16-byte parameters with 32 bytes of material report "Key size mismatch".
     */
    public GcmKey buildKey() {
        GcmParameters parameters = (GcmParameters) this.store;
        if (parameters == null || this.handler == null) {
            ErrorReporter.report("Cannot build without parameters and/or key material");
            return null;
        } else if (parameters.keySizeBytes != ((ByteData) ((SecretKeyMaterial) this.handler).bytes).array.length) {
            ErrorReporter.report("Key size mismatch");
            return null;
        } else if (parameters.hasIdRequirement() && this.listener == null) {
            ErrorReporter.report("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        } else if (!((GcmParameters) this.store).hasIdRequirement() && this.listener != null) {
            ErrorReporter.report("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        } else {
            // The output prefix depends on the variant: it is empty for NO_PREFIX and otherwise
            // built from the Integer id with the legacy or the standard scheme.
            GcmVariant variant = ((GcmParameters) this.store).variant;
            ByteData prefix = null;
            if (variant == GcmVariant.NO_PREFIX) {
                prefix = OutputPrefixes.EMPTY_PREFIX;
            } else if (variant == GcmVariant.LEGACY) {
                prefix = OutputPrefixes.legacyPrefix((Integer) this.listener);
            } else if (variant == GcmVariant.STANDARD) {
                prefix = OutputPrefixes.standardPrefix((Integer) this.listener);
            } else {
                // An unrecognized variant is passed to the error helper with its message, and null
                // is returned if control comes back.
                ThrowHelpers.throwIllegalStateWithMessage(((GcmParameters) this.store).variant, "Unknown AesGcmParameters.Variant: ");
                return null;
            }
            return new GcmKey((GcmParameters) this.store, (SecretKeyMaterial) this.handler, prefix, (Integer) this.listener);
        }
    }

    /**
     * In the WebView start-up result role, timing values are delegated to the boundary object in
     * listener, while the two location lists come straight from store and handler.
     */
    @Override // androidx.webkit.WebViewStartUpResult
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return ((WebViewStartUpResultBoundaryInterface) this.listener).getMaxTimePerTaskInUiThreadMillis();
    }

    /**
     * Role 4 returns the buffered sink built in its constructor; every other role assumes store
     * holds a CountingSink, as the exchange constructor sets it.
     */
    @Override
    public DataSink getBody() {
        switch (this.type) {
            case 4:
                return (BufferedDataSink) this.listener;
            default:
                return (CountingSink) this.store;
        }
    }

    @Override // androidx.webkit.WebViewStartUpResult
    public List getNonUiThreadBlockingStartUpLocations() {
        return (List) this.handler;
    }

    /**
     * Role 4 returns the buffered source; otherwise handler is taken to be a CountingSource.
     */
    @Override
    public DataSource getSource() {
        switch (this.type) {
            case 4:
                return (BufferedDataSource) this.handler;
            default:
                return (CountingSource) this.handler;
        }
    }

    @Override // androidx.webkit.WebViewStartUpResult
    public Long getTotalTimeInUiThreadMillis() {
        return ((WebViewStartUpResultBoundaryInterface) this.listener).getTotalTimeInUiThreadMillis();
    }

    @Override // androidx.webkit.WebViewStartUpResult
    public List getUiThreadBlockingStartUpLocations() {
        return (ArrayList) this.store;
    }

    /**
     * Handles the HTTP outcome of one queued upload on the worker thread. Codes 200, 204 and 304
     * with no exception count as success; any other result is BACKOFF when its code appears in the
     * comma-separated backoff flag and FAILURE otherwise. Example: a 503 becomes BACKOFF only if
     * "503" is in that list, and a success code that arrives with a non-null exception is still
     * treated as a failure.
     */
    @Override
    public void onResponse(int i, Throwable th, byte[] bArr) {
        UploadStatus status;
        UploadWorker worker = (UploadWorker) this.store;
        worker.checkOnWorkerThread();
        QueuedUpload upload = (QueuedUpload) this.listener;
        if ((i == 200 || i == 204 || i == 304) && th == null) {
            MeasurementHost host = (MeasurementHost) worker.host;
            EventLogger logger = host.logger;
            MeasurementHost.checkInitialized(logger);
            logger.verbose.logValue(upload.rowId, "[sgtm] Upload succeeded for row_id");
            status = UploadStatus.SUCCESS;
        } else {
            MeasurementHost host2 = (MeasurementHost) worker.host;
            EventLogger logger2 = host2.logger;
            MeasurementHost.checkInitialized(logger2);
            logger2.warn.logTriple("[sgtm] Upload failed for row_id. response, exception", upload.rowId, Integer.valueOf(i), th);
            // Codes are compared as strings, so each list entry must equal String.valueOf(i)
            // exactly, with no surrounding spaces.
            List asList = Arrays.asList(((String) MeasurementFlags.backoffStatusCodes.get(null)).split(","));
            if (asList.contains(String.valueOf(i))) {
                status = UploadStatus.BACKOFF;
            } else {
                status = UploadStatus.FAILURE;
            }
        }
        AtomicReference atomicReference = (AtomicReference) this.handler;
        MeasurementHost host3 = (MeasurementHost) worker.host;
        MeasurementService service = host3.getServiceClient();
        // The new status is persisted by enqueueing a task on the measurement service, which
        // requires the worker thread and an initialized service, as asserted just below.
        UploadStatusUpdate update = new UploadStatusUpdate(upload.rowId, status.code, upload.metadata);
        service.assertOnWorkerThread();
        service.assertInitialized();
        AppInfo appInfo = service.getAppInfo(true);
        service.enqueue(new ServiceTask(service, appInfo, update, 25, false));
        EventLogger logger3 = host3.logger;
        MeasurementHost.checkInitialized(logger3);
        long j = upload.rowId;
        logger3.verbose.logPair("[sgtm] Updated status for row_id", Long.valueOf(j), status);
        // Setting the status and calling notifyAll under the reference's own monitor wakes threads
        // waiting on it for this upload's result; notifyAll must run while that monitor is held,
        // or it throws IllegalMonitorStateException.
        synchronized (atomicReference) {
            atomicReference.set(status);
            atomicReference.notifyAll();
        }
    }

    /**
     * Role 13 starts with an empty per-thread map and a private lock object for setValue. Every
     * other role gets a main-looper Handler for delayed work and a Producer bound to this
     * instance, which loadInterstitial later passes to the loader.
     */
    public ServiceHelper(int i) {
        this.type = i;
        switch (i) {
            case 13:
                this.store = new AtomicReference<>(ThreadValueMaps.EMPTY);
                this.handler = new Object();
                return;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                this.listener = new Producer(this);
                return;
        }
    }

    /**
     * Role 3 registers a stream event callback on the output's AudioTrack, and events are
     * delivered through a HandlerExecutor on the handler created here.
     */
    public ServiceHelper(AudioOutput audioOutput) {
        this.type = 3;
        this.listener = audioOutput;
        Handler handler = MediaUtils.createHandler(null);
        this.handler = handler;
        OffloadEventCallback callback = new OffloadEventCallback(this);
        this.store = callback;
        audioOutput.audioTrack.registerStreamEventCallback(new HandlerExecutor(handler, 0), callback);
    }

    /**
     * Role 5 keeps per-item state in a SparseArray keyed by an int, plus a map from content id to
     * MediaItem that populateTracks fills.
     */
    public ServiceHelper(RemoteMediaQueue remoteMediaQueue) {
        this.type = 5;
        this.handler = remoteMediaQueue;
        this.store = new SparseArray<>();
        this.listener = new HashMap<>();
    }

    /**
     * Role 4 wraps another request and buffers its source and sink once here, so getSource and
     * getBody return the same buffered objects on every call.
     */
    public ServiceHelper(SourceRequest sourceRequest) {
        this.type = 4;
        this.store = sourceRequest;
        this.handler = BufferedIo.bufferSource(sourceRequest.getSource());
        this.listener = BufferedIo.bufferSink(sourceRequest.getBody());
    }

    /**
     * Role 8 wraps the exchange's connection streams in a counting source and sink, passing a
     * length of -1 to both.
     */
    public ServiceHelper(StreamExchange exchange) {
        this.type = 8;
        this.listener = exchange;
        this.store = new CountingSink(exchange, ((StreamCodec) exchange.codec).connection().getBody(), -1L);
        this.handler = new CountingSource(exchange, ((StreamCodec) exchange.codec).connection().getSource(), -1L);
    }

    /**
     * Role 7 holds what showNotification needs: the service for system services, the message data
     * in listener and the executor for image downloads.
     */
    public ServiceHelper(FirebaseMessagingService firebaseMessagingService, ResultCallback2 resultCallback2, ExecutorService executorService) {
        this.type = 7;
        this.store = executorService;
        this.handler = firebaseMessagingService;
        this.listener = resultCallback2;
    }

    public ServiceHelper(SessionFileStore fileStore) {
        this.type = 1;
        this.store = fileStore;
    }

    /**
     * Role 14 keeps the context and the location manager, with a fresh LocationState in listener.
     */
    public ServiceHelper(Context context, LocationManager locationManager) {
        this.type = 14;
        this.listener = new LocationState();
        this.store = context;
        this.handler = locationManager;
    }

    /**
     * On reset, the fragment's adapter is given a null item list.
     */
    @Override
    public void clearPending(Observable observable) {
        EntryAdapter adapter = ((EntryListFragment) this.listener).adapter;
        adapter.setItems(null);
    }

    /**
     * Applies the same validation as buildKey to MAC parameters; LEGACY_COMPAT shares the legacy
     * prefix with LEGACY.
     */
    public MacKey buildHmacKey() {
        MacParameters parameters = (MacParameters) this.store;
        if (parameters == null || this.handler == null) {
            ErrorReporter.report("Cannot build without parameters and/or key material");
            return null;
        } else if (parameters.keySizeBytes != ((ByteData) ((SecretKeyMaterial) this.handler).bytes).array.length) {
            ErrorReporter.report("Key size mismatch");
            return null;
        } else if (parameters.hasIdRequirement() && this.listener == null) {
            ErrorReporter.report("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        } else if (!((MacParameters) this.store).hasIdRequirement() && this.listener != null) {
            ErrorReporter.report("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        } else {
            MacVariant variant = ((MacParameters) this.store).variant;
            ByteData prefix = null;
            if (variant == MacVariant.NO_PREFIX) {
                prefix = OutputPrefixes.EMPTY_PREFIX;
            } else if (variant == MacVariant.LEGACY || variant == MacVariant.LEGACY_COMPAT) {
                prefix = OutputPrefixes.legacyPrefix((Integer) this.listener);
            } else if (variant == MacVariant.STANDARD) {
                prefix = OutputPrefixes.standardPrefix((Integer) this.listener);
            } else {
                ThrowHelpers.throwIllegalStateWithMessage(((MacParameters) this.store).variant, "Unknown HmacParameters.Variant: ");
                return null;
            }
            return new MacKey((MacParameters) this.store, (SecretKeyMaterial) this.handler, prefix, (Integer) this.listener);
        }
    }

    /**
     * Role 4 forwards cancellation to the wrapped request; otherwise the exchange's codec is
     * cancelled.
     */
    @Override
    public void cancel() throws IOException {
        switch (this.type) {
            case 4:
                ((SourceRequest) this.store).cancel();
                return;
            default:
                ((StreamCodec) ((StreamExchange) this.listener).codec).cancel();
                return;
        }
    }

    /**
     * Each call builds a new loader from the host in store and the settings in handler; the bundle
     * is not read.
     */
    @Override
    public Observable createLoader(Bundle bundle) {
        return new EntryLoader((ActivityHost) this.store, (ParcelableSettings) this.handler);
    }

    // Values are kept per thread; the main thread uses the listener slot directly.
    public Object getValue() {
        // The main thread never touches the map, so a value it sets is never found there.
        long threadId = ThreadIds.currentThreadId();
        if (threadId == MainThreadInfo.threadId) {
            return this.listener;
        }
        // The map is read without the lock. setValue publishes a larger map through the
        // AtomicReference when it adds a thread, so a reader gets either the old map or the new
        // one. A thread that never called setValue gets null.
        ThreadValueMap map = (ThreadValueMap) ((AtomicReference) this.store).get();
        int index = map.indexOf(threadId);
        if (index >= 0) {
            return map.values[index];
        }
        return null;
    }

    @Override
    public void onListLoaded(Observable observable, Object obj) {
        // The second argument to setListShown is true only when the fragment is resumed.
        List list = (List) obj;
        EntryListFragment fragment = (EntryListFragment) this.listener;
        EntryAdapter adapter = fragment.adapter;
        adapter.setItems(list);
        if (fragment.isResumed()) {
            fragment.setListShown(true, true);
        } else {
            fragment.setListShown(true, false);
        }
        BaseAdapter baseAdapter = fragment.adapter;
        // The empty view is requested only for an empty result when the settings' sorted flag is
        // false.
        if (baseAdapter.isEmpty() && !((ParcelableSettings) this.handler).sorted) {
            ((ListHostActivity) (ActivityHost) this.store).showEmpty(true);
        }
    }

    /**
     * Lookups by id take the read lock, so several readers can run together while register holds
     * the write lock alone; an unknown id returns null.
     */
    public TrackedEntry getById(Long id) {
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) this.store;
        lock.readLock().lock();
        try {
            return (TrackedEntry) ((HashMap) this.handler).get(id);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Maps each queue entry's content id to the MediaItem at the same position, so entries must be
     * at least as long as the list. A null content id is stored under "", so such items overwrite
     * one another. Example: two entries with null ids leave only the second item under "".
     */
    public void populateTracks(List list, QueueEntry[] entries) {
        int i = 0;
        while (i < list.size()) {
            HashMap hashMap = (HashMap) this.listener;
            MediaInfo mediaInfo = entries[i].mediaInfo;
            String str = mediaInfo.d;
            if (str == null) {
                str = "";
            }
            hashMap.put(str, (MediaItem) list.get(i));
            i++;
        }
    }

    /**
     * When no ad is showing and shouldShowInterstitial agrees, the show task is posted on the
     * main-looper handler with a one-second delay. Otherwise nothing is shown, and a load starts
     * if the store slot is empty.
     */
    public void showInterstitial(Activity activity) {
        if (!adShowing && shouldShowInterstitial()) {
            if (!adShowing && shouldShowInterstitial()) {
                AdCallback callback = new AdCallback(activity, this, 0);
                ((Handler) this.handler).postDelayed(new ShowAdTask(activity, this, callback), 1000L);
                return;
            }
        } else {
            Log.d("InterstitialAdManager", "Can not show ad.");
            if ((ads_mobile_sdk.ai1) this.store == null) {
                loadInterstitial();
            }
        }
    }

    /**
     * Both indexes are updated under the write lock, so readers holding the read lock see the two
     * maps change together; a repeated id or key replaces the earlier entry.
     */
    public void register(TrackedEntry entry) {
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) this.store;
        lock.writeLock().lock();
        try {
            ((HashMap) this.handler).put(entry.id, entry);
            ((HashMap) this.listener).put(entry.key, entry);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Main-thread writes go to listener without locking. Other threads lock handler and either
     * overwrite their existing slot in place or add themselves through with(), so a new thread
     * becomes visible to readers only once set() publishes the larger map.
     */
    public void setValue(Object value) {
        long threadId = ThreadIds.currentThreadId();
        if (threadId == MainThreadInfo.threadId) {
            this.listener = value;
            return;
        }
        synchronized (this.handler) {
            ThreadValueMap map = (ThreadValueMap) ((AtomicReference) this.store).get();
            int index = map.indexOf(threadId);
            if (index >= 0) {
                map.values[index] = value;
                return;
            }
            ((AtomicReference) this.store).set(map.with(threadId, value));
        }
    }

    /**
     * Merges new info into the stored ItemState for key i. A duration or position equal to the
     * sentinel value used here for an unknown time, a null info or a duration of -1 keeps the
     * previous value, and a null info also keeps the old live flag. When nothing changed, the
     * existing object is stored again rather than a copy. str and mediaItem must be non-null
     * because equals is called on them.
     */
    public void updateState(int i, MediaItem mediaItem, MediaInfo mediaInfo, String str, long j) {
        SparseArray sparseArray = (SparseArray) this.store;
        ItemState state = (ItemState) sparseArray.get(i, ItemState.DEFAULT);
        long U = (mediaInfo == null || mediaInfo.h == -1L) ? -9223372036854775807L : MediaUtils.msToUs(mediaInfo.h);
        if (U == -9223372036854775807L) {
            U = state.durationUs;
        }
        boolean live = mediaInfo == null ? state.isLive : mediaInfo.e == 2;
        if (j == -9223372036854775807L) {
            j = state.positionUs;
        }
        sparseArray.put(i, (U == state.durationUs && j == state.positionUs && live == state.isLive && str.equals(state.contentId) && mediaItem.equals(state.mediaItem)) ? state : new ItemState(U, j, live, mediaItem, str));
    }

    /**
     * Creates the type-14 instance lazily from the application context; later calls return it and
     * ignore their context argument.
     */
    public static ServiceHelper getInstanceForContext(Context context) {
        ServiceHelper serviceHelper = instance;
        if (serviceHelper == null) {
            Context applicationContext = context.getApplicationContext();
            ServiceHelper serviceHelper2 = new ServiceHelper(applicationContext, (LocationManager) applicationContext.getSystemService("location"));
            instance = serviceHelper2;
            return serviceHelper2;
        }
        return serviceHelper;
    }

    /**
     * Returns true when a notification was posted or the message asks for no UI through
     * "gcm.n.noui". Returns false when the keyguard is not restricting input and this process has
     * importance 100, the foreground level. While input is restricted, the foreground check is
     * skipped and the notification is shown.
     */
    public boolean showNotification() {
        ImageDownload imageDownload;
        if (((ResultCallback2) this.listener).getBoolean("gcm.n.noui")) {
            return true;
        }
        FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) this.handler;
        boolean z = false;
        if (!((KeyguardManager) firebaseMessagingService.getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) firebaseMessagingService.getSystemService("activity")).getRunningAppProcesses();
            if (runningAppProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo next = it.next();
                    // Only this process's entry is examined, and the loop stops there whether or
                    // not it is foreground; a null process list counts as not foreground.
                    if (next.pid == myPid) {
                        if (next.importance == 100) {
                            z = true;
                        }
                        break;
                    }
                }
            }
            if (z) {
                return false;
            }
        }
        // An image URL starts a download on the executor before the notification is built, so the
        // two run at the same time; a malformed URL is logged and the notification goes out
        // without an image.
        String y = ((ResultCallback2) this.listener).getString("gcm.n.image");
        if (!TextUtils.isEmpty(y)) {
            try {
                imageDownload = new ImageDownload(new URL(y));
            } catch (MalformedURLException unused) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: ".concat(String.valueOf(y)));
                imageDownload = null;
            }
        } else {
            imageDownload = null;
        }
        if (imageDownload != null) {
            ExecutorService executorService = (ExecutorService) this.store;
            TaskCompletion completion = new TaskCompletion();
            imageDownload.future = executorService.submit(new TaskRunnable2(3, imageDownload, completion));
            imageDownload.task = completion.task;
        }
        DropboxApiHolder holder = NotificationFactory.create((FirebaseMessagingService) this.handler, (ResultCallback2) this.listener);
        NotificationBuilder builder = (NotificationBuilder) holder.builder;
        if (imageDownload != null) {
            try {
                Task task = imageDownload.task;
                ThemeAndFontUtils.checkNotNull(task);
                // Waits at most five seconds for the bitmap. On a timeout or interrupt the
                // download is closed and the notification is posted without the picture, and an
                // interrupt sets the thread's flag again so callers can still see it. An execution
                // failure is only logged.
                Bitmap bitmap = (Bitmap) ActivityOptionsFactory.await(task, 5L, TimeUnit.SECONDS);
                builder.setLargeIcon(bitmap);
                NotificationStyle style = new NotificationStyle(7, false);
                IconCompat iconCompat = null;
                if (bitmap != null) {
                    // A null bitmap leaves bigPicture null; bigLargeIcon is set to null so the
                    // large icon is hidden in the expanded view.
                    iconCompat = new IconCompat(1);
                    iconCompat.b = bitmap;
                }
                style.bigPicture = iconCompat;
                style.bigLargeIcon = null;
                style.showWhenCollapsed = true;
                builder.setStyle(style);
            } catch (ExecutionException e) {
                Log.w("FirebaseMessaging", "Failed to download image: ".concat(String.valueOf(e.getCause())));
            } catch (InterruptedException unused2) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it");
                imageDownload.close();
                Thread.currentThread().interrupt();
            } catch (TimeoutException unused3) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it");
                imageDownload.close();
            }
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification");
        }
        NotificationManager notificationManager = (NotificationManager) ((FirebaseMessagingService) this.handler).getSystemService("notification");
        String str = (String) holder.tag;
        // Posted with the factory's tag and id 0, so a later notification with the same tag
        // replaces this one.
        notificationManager.notify(str, 0, ((NotificationBuilder) holder.builder).build());
        return true;
    }

    /**
     * Starts a load only while shouldShowInterstitial is false. The unit id depends on the
     * "show_admanager_ads" preference, the request carries only empty collections, and results go
     * to the Producer built in the constructor.
     */
    public void loadInterstitial() {
        if (!shouldShowInterstitial()) {
            DocumentsApplication.appServices.ensureReady();
            String unitId = PreferenceUtils.getBoolean("show_admanager_ads", false) ? "/NETWORK_CODE/APP-Interstitial" : AdUnits.interstitialId;
            LinkedHashSet set = new LinkedHashSet<>();
            LinkedHashMap map = new LinkedHashMap<>();
            Bundle bundle = new Bundle();
            HashSet set1 = new HashSet<>();
            HashSet set2 = new HashSet<>();
            LinkedHashMap map1 = new LinkedHashMap<>();
            AdRequestParams request = new AdRequestParams(unitId, set, null, map, bundle, set1, set2, map1, null);
            try {
                InterstitialLoader.load(request, (Producer) this.listener);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * True only when ads are enabled, the store slot is non-null and the interaction count is a
     * multiple of the interval. The interval comes from "interstitial_usage_count" with a default
     * of 20, and a stored 0 is replaced by 20, which also avoids a modulo by zero. Example: with
     * interval 20 the check passes at 20, 40 and 60 interactions, and with no stored count
     * (default 1) it fails.
     */
    public boolean shouldShowInterstitial() {
        if (ActivityOptionsFactory.isAdsEnabled() && (ads_mobile_sdk.ai1) this.store != null) {
            int count = PreferenceUtils.getInt(20, "interstitial_usage_count");
            int interval = count != 0 ? count : 20;
            if (PreferenceUtils.getInt(1, "interactions_usage") % interval == 0) {
                return true;
            }
        }
        return false;
    }
}
