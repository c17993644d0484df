/*
 * An adapter that keeps one untyped data object and implements many callback interfaces. Each
 * method casts data to the type it needs: an SSL server socket factory, Diffie-Hellman key
 * generation parameters, a swipe-dismiss behavior, a header list builder, Android Resources for
 * track labels, a file list adapter for action modes, a Bundle, a pointer cache, and others. Which
 * methods work depends on the constructor used or on what init stored, and calling one with
 * another kind of data throws ClassCastException. The int constructor picks the starting data by
 * code, and the session/sequence constructor builds request headers on top of code 26.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.google.android.material.behavior.SwipeDismissBehavior;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

import org.apache.commons.compress.compressors.CompressorException;
import org.bouncycastle.crypto.params.DHKeyGenerationParameters;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHPrivateKeyParameters;
import org.bouncycastle.crypto.params.DHPublicKeyParameters;
import org.json.JSONObject;

public final class ResourceHolder implements KeyPairSource, HttpCallback, ValueSource, ActionModeCallback, ViewCommand, ServerSocketSource, MenuPresenterCallback, EventProducer, ComponentFactory, HttpLogger, CacheLayer, ResultSource {
    /**
     * volatile, so a write from one thread is visible to reads from others.
     */
    public static volatile ResourceHolder INSTANCE;
    public static final DefaultCacheLayer DEFAULT_CACHE = new DefaultCacheLayer(0);
    /**
     * The only state. Every method reads it through a cast, so its runtime type decides which
     * methods can be called.
     */
    public Object data;

    public ResourceHolder() {
    }

    /**
     * Stores an array holding defaultLayer at index 0 followed by layers in their order. For
     * example, two layers give [defaultLayer, layers[0], layers[1]], and no layers give a
     * one-element array.
     */
    public ResourceHolder(DefaultCacheLayer defaultLayer, CacheLayer... layers) {
        CacheLayer[] allLayers = new CacheLayer[layers.length + 1];
        this.data = allLayers;
        allLayers[0] = defaultLayer;
        for (int i = 0; i < layers.length; i++) {
            ((CacheLayer[]) this.data)[i + 1] = layers[i];
        }
    }

    /**
     * Code 18 stores a state holding FALSE, 20 an empty Bundle, 24 an empty LongObjectMap (the
     * cache mergeCache reads), and 26 a header list builder (what addHeader needs). Any other code
     * stores an AtomicInteger at 0.
     */
    public ResourceHolder(int i) {
        switch (i) {
            case 18:
                this.data = StateFactory.createState(Boolean.FALSE);
                return;
            case 20:
                this.data = new Bundle();
                return;
            case 24:
                this.data = new LongObjectMap(null);
                return;
            case 26:
                this.data = new HeaderListBuilder(6, false);
                return;
            default:
                this.data = new AtomicInteger(0);
                return;
        }
    }

    /**
     * Copies the compat's bundle into a new Bundle, then sets its class loader before any later
     * reads.
     */
    public ResourceHolder(MediaMetadataCompat compat) {
        Bundle bundle = new Bundle(compat.a);
        this.data = bundle;
        BundleUtils.ensureClassLoader(bundle);
    }

    public ResourceHolder(Object obj) {
        this.data = obj;
    }

    /**
     * this(26) must run first so data is a HeaderListBuilder before addHeader casts it. For
     * example, sequence 3 adds CSeq "3". Session is added only when it is non-null.
     */
    public ResourceHolder(String session, int sequence) {
        this(26);
        addHeader("User-Agent", "AndroidXMedia3/1.10.1");
        addHeader("CSeq", String.valueOf(sequence));
        if (session != null) {
            addHeader("Session", session);
        }
    }

    /**
     * Enables every protocol the socket supports and puts it in server mode, neither requesting
     * nor requiring client certificates.
     */
    @Override
    public final ServerSocket createServerSocket() throws IOException {
        SSLServerSocket socket = (SSLServerSocket) ((SSLServerSocketFactory) this.data).createServerSocket();
        socket.setEnabledProtocols(socket.getSupportedProtocols());
        socket.setUseClientMode(false);
        socket.setWantClientAuth(false);
        socket.setNeedClientAuth(false);
        return socket;
    }

    @Override
    public final Object apply() {
        // The cast throws unless data is an ActionResult.
        return (ActionResult) this.data;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        ((CompatDelegate) this.data).closeActionMenu(menu);
    }

    /**
     * Draws a private value x from the parameters' random source, computes the public value g^x
     * mod p, and returns both keys in an EventBus of kind 6. init must store the parameters first.
     */
    @Override
    public final EventBus generateKeyPair() {
        BigInteger base = DhKeyHelper.BASE;
        DHParameters parameters = ((DHKeyGenerationParameters) this.data).getParameters();
        BigInteger privateValue = DhKeyHelper.calculatePrivate(((DHKeyGenerationParameters) this.data).getRandom(), parameters);
        return new EventBus(6, new DHPublicKeyParameters(parameters.getG().modPow(privateValue, parameters.getP()), parameters), new DHPrivateKeyParameters(privateValue, parameters));
    }

    @Override
    public final boolean perform(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.data;
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        boolean isLayoutRtl = view.getLayoutDirection() == 1;
        int direction = swipeDismissBehavior.swipeDirection;
        boolean dismissToLeft = false;
        // swipeDirection 0 under RTL, or 1 under LTR, moves the view left; every other combination
        // moves it right. For example, width 200, direction 1, LTR gives an offset of -200.
        if ((direction == 0 && isLayoutRtl) || (direction == 1 && !isLayoutRtl)) {
            dismissToLeft = true;
        }
        int width = view.getWidth();
        if (dismissToLeft) {
            width = -width;
        }
        WeakHashMap animatorMap = ViewHelpers.animatorMap;
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        ActivityCallback activityCallback = swipeDismissBehavior.listener;
        if (activityCallback != null) {
            activityCallback.hideView(view);
        }
        return true;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Delegates to the stored ListContinuation, with the container as its argument.
        return ((ListContinuation) this.data).invoke(container);
    }

    /**
     * Trims both parts and canonicalizes the name, then appends the value to that name's list.
     * Duplicates are kept, so adding the same name twice gives two values under it. Requires data
     * to be a HeaderListBuilder.
     */
    public final void addHeader(String str, String str2) {
        MapBuilderBase builder = (HeaderListBuilder) this.data;
        String name = HeaderNames.canonicalize(str.trim());
        String value = str2.trim();
        builder.getClass();
        CoroutineContextFactory.checkEntryNotNull(name, value);
        AdsBaseRequest map = (AdsBaseRequest) builder.map;
        // The map is created on first use, so a fresh builder needs no setup.
        if (map == null) {
            map = AdsBaseRequest.create();
            builder.map = map;
        }
        ListBuilder values = (ListBuilder) map.get(name);
        // A name seen for the first time gets a new list, registered under that name before the
        // value is added.
        if (values == null) {
            values = AbstractImmutableList.newBuilder(4);
            AdsBaseRequest currentMap = (AdsBaseRequest) builder.map;
            if (currentMap == null) {
                currentMap = AdsBaseRequest.create();
                builder.map = currentMap;
            }
            currentMap.put(name, values);
        }
        values.add(value);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Finishes the action mode only when the adapter handled the item, and returns false
        // otherwise so the event can go elsewhere.
        item.getClass();
        if (((FileListAdapter) this.data).handleMenuItem(item)) {
            mode.finish();
            return true;
        }
        return false;
    }

    /**
     * Each line is split into at most two parts and passed to addHeader as name and value. Lines
     * that give fewer than two parts are skipped without error.
     */
    public final void addHeaderLines(List items) {
        for (int i = 0; i < items.size(); i++) {
            String line = (String) items.get(i);
            String info = MediaUtil.INFO;
            String[] split = line.split("", 2);
            if (split.length == 2) {
                addHeader(split[0], split[1]);
            }
        }
    }

    /**
     * Builds a label from the language's display name, with its first code point upper-cased in
     * the display locale, joined with the role text. When both are empty it falls back to
     * format.label, and then to an empty string.
     */
    public final String formatTrackLabel(TrackFormat format) {
        String language = format.language;
        String label = format.label;
        String displayName;
        if (!TextUtils.isEmpty(language) && !"".equals(language)) {
            Locale forLanguageTag = Locale.forLanguageTag(language);
            String info = MediaUtil.INFO;
            Locale locale = Locale.getDefault(Locale.Category.DISPLAY);
            displayName = forLanguageTag.getDisplayName(locale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // offsetByCodePoints keeps a surrogate-pair first character whole, so both
                    // halves are upper-cased together.
                    int offset = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offset).toUpperCase(locale) + displayName.substring(offset);
                } catch (IndexOutOfBoundsException unused) {
                    // keep the name without capitalizing it
                }
            } else {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        String joinNonEmpty = joinNonEmpty(displayName, buildRoleLabel(format));
        if (TextUtils.isEmpty(joinNonEmpty)) {
            return TextUtils.isEmpty(label) ? "" : label;
        }
        return joinNonEmpty;
    }

    /**
     * Bits 2, 4 and 8 add the alternate, supplementary and commentary strings, in that order, and
     * either bit of 0x440 adds closed captions. For example, flags 0x0C give supplementary joined
     * with commentary, and flags 0 give an empty string.
     */
    public final String buildRoleLabel(TrackFormat format) {
        String string;
        Resources resources = (Resources) this.data;
        int roleFlags = format.roleFlags;
        String label = "";
        if ((roleFlags & 2) != 0) {
            label = resources.getString(R.string.exo_track_role_alternate);
        }
        if ((roleFlags & 4) != 0) {
            label = joinNonEmpty(label, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((roleFlags & 8) != 0) {
            label = joinNonEmpty(label, resources.getString(R.string.exo_track_role_commentary));
        }
        if ((roleFlags & 0x440) != 0) {
            string = resources.getString(R.string.exo_track_role_closed_captions);
        } else {
            return label;
        }
        return joinNonEmpty(label, string);
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        mode.getClass();
        FileListAdapter adapter = (FileListAdapter) this.data;
        adapter.actionModeDestroyed = true;
        adapter.getActivity();
        FileActivity activity = ((FileListAdapter) this.data).getActivity();
        if (activity != null && !FeatureFlags.INSTANCE.keepsToolbar()) {
            DocumentsActivity documentsActivity = (DocumentsActivity) (DocumentsHost) activity;
            documentsActivity.actionModeActive.set(false);
            View view = documentsActivity.getToolbar();
            if (view != null) {
                view.setVisibility(0);
            }
            documentsActivity.setChromeVisible(true);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        Window.Callback callback = ((CompatDelegate) this.data).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public final void log(String str) {
        str.getClass();
        LogWriter logWriter = ((FileRepository) this.data).logger;
        LogLevel level = LogLevel.DEBUG;
        logWriter.write(level, "HTTP Client: ".concat(str), null);
        System.out.println((Object) "HTTP Client: ".concat(str));
    }

    /**
     * Must run before generateKeyPair. It stores the parameters and checks their modulus, and the
     * cast throws unless params is DHKeyGenerationParameters.
     */
    public final void init(KeyGenerationParams params) {
        this.data = (DHKeyGenerationParameters) params;
        DhValidator.checkModulus(((DHKeyGenerationParameters) this.data).getParameters().getP());
        ((DHKeyGenerationParameters) this.data).getParameters();
        ((ServiceConstraints) ServicesRegistry.CONSTRAINTS.get()).getClass();
    }

    /**
     * Skips empty strings and folds the rest pairwise through the exo_item_list format. For
     * example, ("", "A", "B") gives that format applied to A and B. A null element throws at
     * isEmpty.
     */
    public final String joinNonEmpty(String... strArr) {
        String str = "";
        for (String str2 : strArr) {
            if (!str2.isEmpty()) {
                if (TextUtils.isEmpty(str)) {
                    str = str2;
                } else {
                    str = ((Resources) this.data).getString(R.string.exo_item_list, str, str2);
                }
            }
        }
        return str;
    }

    /**
     * Runs under the crash controller's monitor, so concurrent uncaught exceptions are handled one
     * at a time. It submits a handling task stamped with the current time and blocks until it
     * completes, logging a timeout or any other failure instead of rethrowing it.
     */
    public final void handleUncaughtException(SettingsProvider settingsResult, Thread thread, Throwable exception) {
        CrashController crashReporter = (CrashController) this.data;
        synchronized (crashReporter) {
            String str = "Handling uncaught exception \"" + exception + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }
            ThreadChecks.checkBackgroundThread();
            long currentTimeMillis = System.currentTimeMillis();
            PendingTask task = ((CrashWorker) crashReporter.workers.commonWorker).submitTask(new CrashHandlingTask(crashReporter, currentTimeMillis, exception, thread, settingsResult));
            try {
                TaskAwaiter.await(task);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Requests data's URL with an Accept header asking for JSON. It returns the parsed body only
     * for a successful response that has a body, and null otherwise or on any exception. The
     * response is closed on every path.
     */
    public final JSONObject fetchUpdateInfo() {
        HttpRequestBuilder builder = new HttpRequestBuilder(16);
        builder.url((URL) this.data);
        builder.header("Accept", "application/json");
        HttpRequest httpRequest = new HttpRequest(builder);
        HttpResponse httpResponse = null;
        try {
            // Any exception from the secondary client triggers one retry on the tertiary client.
            // If that retry also fails, the outer catch returns null.
            try {
                httpResponse = new RealHttpCall((HttpClient) MultiRoleHolder.getInstance().secondaryClient, httpRequest, false).execute();
            } catch (Exception e) {
                // fall back to the other client
                httpResponse = new RealHttpCall((HttpClient) MultiRoleHolder.getInstance().tertiaryClient, httpRequest, false).execute();
            }
            if (httpResponse.successful) {
                ResponseBody body = httpResponse.body;
                if (body != null) {
                    JSONObject jSONObject = new JSONObject(body.string());
                    CoroutineContextFactory.closeQuietly(httpResponse);
                    return jSONObject;
                }
            }
            CoroutineContextFactory.closeQuietly(httpResponse);
            return null;
        } catch (Exception e) {
            Log.e("AppUpdater", "Network error or server is down", e);
            CoroutineContextFactory.closeQuietly(httpResponse);
            return null;
        } catch (Throwable th) {
            CoroutineContextFactory.closeQuietly(httpResponse);
            throw th;
        }
    }

    @Override
    public final void onFailure(HttpCall call, IOException iOException) {
        ((PendingContinuation) this.data).resumeWith(new FailureResult(iOException));
    }

    @Override
    public final void onResponse(HttpCall call, HttpResponse httpResponse) {
        ((PendingContinuation) this.data).resume(httpResponse, CallCancellation.HANDLER);
    }

    /**
     * Where proxy file descriptors are available, it asks the StorageManager for one served by a
     * callback on the source's handler. Otherwise it opens the entry's stream and pumps it into a
     * pipe on a background thread, returning the pipe's read end.
     */
    public final ParcelFileDescriptor openProxyDescriptor(ProxySource source) throws IOException, CompressorException, ArchiveReadException {
        if (AndroidVersion.hasProxyFileDescriptor()) {
            StorageManager storageManager = (StorageManager) this.data;
            ProxyFileCallback proxyCallback = new ProxyFileCallback(source);
            Object value = source.handler.getValue();
            value.getClass();
            ParcelFileDescriptor d = StorageHelper.openProxyFileDescriptor(storageManager, proxyCallback, (Handler) value);
            d.getClass();
            return d;
        } else {
            InputStream input = source.reader.openStream(source.entry);
            if (input != null) {
                ParcelFileDescriptor[] createReliablePipe = ParcelFileDescriptor.createReliablePipe();
                // The auto-close stream closes the write end when the copy finishes, which gives
                // the reader end-of-file.
                ParcelFileDescriptor.AutoCloseOutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(createReliablePipe[1]);
                Thread thread = new Thread(new StreamTransferThread(17, input, output), "ParcelFileDescriptor Transfer Thread");
                // A daemon thread, so an unfinished copy does not keep the process alive.
                thread.setDaemon(true);
                thread.start();
                ParcelFileDescriptor parcelFileDescriptor = createReliablePipe[0];
                parcelFileDescriptor.getClass();
                return parcelFileDescriptor;
            }
            // A null stream goes to Assertions.fail. If that returns, the method returns null.
            Assertions.fail("Failed to open input stream for proxy descriptor");
            return null;
        }
    }

    /**
     * For each pointer in the new batch, it pairs the current values with the cached previous
     * ones. A pointer seen for the first time uses its own time and position, with previousDown
     * false. Pointers still down are cached for the next call and lifted ones are removed. For
     * example, pointer 5 down at t=10 and then up at t=20: the second call sees previousTime 10
     * and previousDown true, and drops 5.
     */
    public final PointerEventBatch mergeCache(PointerEventBatch newTree, PositionConverter clock) {
        LongObjectMap previousPointers = (LongObjectMap) this.data;
        ArrayList arrayList = (ArrayList) newTree.pointers;
        LongObjectMap changes = new LongObjectMap(arrayList.size());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            PointerEventData event = (PointerEventData) arrayList.get(i);
            long id = event.id;
            PreviousPointerData previous = (PreviousPointerData) previousPointers.get(id);
            long previousTime;
            long previousPosition;
            boolean previousDown;
            if (previous == null) {
                previousTime = event.uptime;
                previousPosition = event.position;
                previousDown = false;
            } else {
                previousTime = previous.uptime;
                previousDown = previous.down;
                // The cached screen position is converted to local coordinates through clock, to
                // match event.position.
                previousPosition = clock.toLocal(previous.screenPosition);
            }
            long changeId = event.id;
            changes.put(changeId, new PointerChange(changeId, event.uptime, event.position, event.down, event.pressure, previousTime, previousPosition, previousDown, event.type, event.historical, event.scrollDelta, event.originalEventPosition, event.scaleFactor, event.panOffset));
            boolean down = event.down;
            if (down) {
                previousPointers.put(id, new PreviousPointerData(event.uptime, event.screenPosition, down));
            } else {
                previousPointers.remove(id);
            }
        }
        return new PointerEventBatch(0, changes, newTree);
    }

    public final void putString(String str, String str2) {
        KeyTypeMap keyTypes = MediaMetadataCompat.d;
        // A key registered with a type other than 1 is rejected. Unregistered keys are allowed,
        // and the value is stored as a CharSequence.
        if (keyTypes.containsKey(str) && ((Integer) keyTypes.get(str)).intValue() != 1) {
            Assertions.reject(StringUtils2.join("The ", str, " key cannot be used to put a String"));
            return;
        }
        ((Bundle) this.data).putCharSequence(str, str2);
    }

    /**
     * Group encoding: a start tag with wire type 3, then the message body, then an end tag with
     * wire type 4 under the same field number.
     */
    public final void writeMessage(int fieldNumber, Object obj, MessageSchema schema) throws IOException {
        ProtoWriter writer = (ProtoWriter) this.data;
        AbstractMessage message = (AbstractMessage) obj;
        writer.writeTag(fieldNumber, 3);
        schema.writeTo(message, writer.stream);
        writer.writeTag(fieldNumber, 4);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.getClass();
        FileListAdapter fileListAdapter = (FileListAdapter) this.data;
        DocumentInfo2 documentInfo2 = fileListAdapter.currentDocument;
        // The apps menu is used when the current document is apps, and the directory menu
        // otherwise, including when there is no current document.
        int i = (documentInfo2 == null || !documentInfo2.isApps()) ? R.menu.action_mode_directory : R.menu.action_mode_apps;
        mode.getMenuInflater().inflate(i, menu);
        SelectionState selectionState = fileListAdapter.selection;
        mode.setTitle("" + String.valueOf(selectionState != null ? Integer.valueOf(selectionState.selected().size) : null));
        // Forces menu item icons to be shown.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).optionalIconsVisible = true;
        }
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        menu.getClass();
        FileActivity activity = ((FileListAdapter) this.data).getActivity();
        if (activity != null && !FeatureFlags.INSTANCE.keepsToolbar()) {
            DocumentsActivity documentsActivity = (DocumentsActivity) (DocumentsHost) activity;
            if (!documentsActivity.actionModeActive.get()) {
                int color = documentsActivity.getColor(R.color.md_grey_900);
                if (!BaseActivity.getSET_EDGE2EDGE() || (FeatureFlags.INSTANCE.needsStatusBarColor() && Build.VERSION.SDK_INT < 35)) {
                    documentsActivity.setStatusBarColor(color);
                }
                documentsActivity.actionModeActive.set(true);
                View view = documentsActivity.getToolbar();
                if (view != null) {
                    view.setVisibility(4);
                }
                documentsActivity.setChromeVisible(false);
            }
        }
        ((FileListAdapter) this.data).prepareMenu(menu);
        return true;
    }
}
