/*
 * Gathers static helpers used across the app: connectivity and address checks, starting and
 * stopping of WebServerService, shared-preference reads and writes, drawable and outline helpers,
 * lazy and future wrappers, and baseline profile installation. Server URLs come from
 * getServerUrls, which calls isWebServerRunning, then getLocalIpAddress (gated by
 * isTetheringActive, then findIpv4Address) or getArcIpAddress, and joins the parts with buildUrl.
 * isInstantApp caches its answer in appContext and instantAppCache under the class lock.
 * startWebServer goes through startServiceCompat, which starts nothing unless isForegroundAllowed
 * agrees. installProfile and saveProfileTimestamp share one timestamp file, so a later install is
 * skipped while the stored value still matches the package's lastUpdateTime.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.InetAddresses;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.service.quicksettings.TileService;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.server.WebServerService;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import androidx.fragment.app.Fragment;
import androidx.profileinstaller.DeviceProfileWriter;
import androidx.profileinstaller.ProfileInstaller;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.FutureTask;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableSet;
import kotlin.ranges.IntRange;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Declared abstract but used through its static members; the two empty instance methods, onEvent
 * and onCharacters, are hooks a subclass may override, and by default they do nothing.
 */
public abstract class PreferenceUtils {
    /**
     * Application context whose instant-app answer sits in instantAppCache; isInstantApp compares
     * it by identity, so another context object forces a recompute.
     */
    public static Context appContext;
    /**
     * Null until isInstantApp first computes it; it is also reset to null before each recompute.
     */
    public static Boolean instantAppCache;
    /**
     * Shared zero values: a zero-length array has no elements that could change, so one instance
     * of each array can be handed to every caller instead of a new allocation.
     */
    public static final int EMPTY_LENGTH;
    public static final int[] EMPTY_INTS;
    public static final long[] EMPTY_LONGS;
    public static final Object[] EMPTY_OBJECTS;
    public static final AppInstance SHARED_INSTANCE;
    public static final DatabaseMigration MIGRATION_1_2;
    public static final DatabaseMigration MIGRATION_3_4;
    public static final DatabaseMigration MIGRATION_4_5;
    public static final DatabaseMigration MIGRATION_6_7;
    public static final DatabaseMigration MIGRATION_7_8;
    public static final DatabaseMigration MIGRATION_8_9;
    public static final DatabaseMigration MIGRATION_11_12;

    static {
        EMPTY_LENGTH = 0;
        EMPTY_INTS = new int[0];
        EMPTY_LONGS = new long[0];
        EMPTY_OBJECTS = new Object[0];
        SHARED_INSTANCE = new AppInstance(27);
        // The first two arguments match the versions in each constant's name; the third runs 0
        // through 6 in declaration order, one distinct value per constant.
        MIGRATION_1_2 = new DatabaseMigration(1, 2, 0);
        MIGRATION_3_4 = new DatabaseMigration(3, 4, 1);
        MIGRATION_4_5 = new DatabaseMigration(4, 5, 2);
        MIGRATION_6_7 = new DatabaseMigration(6, 7, 3);
        MIGRATION_7_8 = new DatabaseMigration(7, 8, 4);
        MIGRATION_8_9 = new DatabaseMigration(8, 9, 5);
        MIGRATION_11_12 = new DatabaseMigration(11, 12, 6);
    }

    public void onEvent(EventData event) {
    }

    /**
     * Below API 29 this always returns true. Otherwise the app counts as foreground only when a
     * process named like the package has importance IMPORTANCE_FOREGROUND. A null context or
     * a missing process list gives false.
     */
    public static boolean isAppInForeground(Context context) {
        if (!AndroidVersion.isApi29OrLater()) {
            return true;
        }
        if (context != null) {
            AppInstance instance = DocumentsApplication.Companion;
            List<ActivityManager.RunningAppProcessInfo> processes = AppInstance.getActivityManager(context).getRunningAppProcesses();
            if (processes != null) {
                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                    // The process name must equal the package name exactly, so a secondary process
                    // whose name has a suffix after the package name never counts.
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tries up to four checks in order and stops at the first success: a connected network with
     * transport type 1; type 9, only when one of three feature flags is set; WifiManager's
     * isWifiApEnabled; and finally any network interface whose display name starts with "rndis".
     * Each later check runs only while active is still false.
     */
    public static boolean isTetheringActive(Context context) {
        boolean active = PreferenceUtils.isNetworkTypeConnected(context, 1);
        if (!active && (FeatureFlags.INSTANCE.hasHotspotApi() || FeatureFlags.INSTANCE.isLegacyApi() || FeatureFlags.INSTANCE.hasTetheringApi())) {
            active = PreferenceUtils.isNetworkTypeConnected(context, 9);
        }
        if (!active) {
            WifiManager manager = context.getSystemService(WifiManager.class);
            try {
                // isWifiApEnabled is reached through ActionObserver by class and method name. Any
                // throwable, including the NullPointerException from unboxing a null result, is
                // logged and counted as inactive.
                active = ((Boolean) new ActionObserver(WifiManager.class, "isWifiApEnabled", new Object[0]).invoke(manager)).booleanValue();
            } catch (Throwable e) {
                ErrorLogger.logError(e, false);
                active = false;
            }
        }
        if (!active) {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                if (interfaces != null) {
                    Iterator<NetworkInterface> iterator = Collections.list(interfaces).iterator();
                    while (iterator.hasNext()) {
                        // The loop goes on after a match, but active can only move from false to
                        // true, so the result stays true.
                        if (iterator.next().getDisplayName().startsWith("rndis")) {
                            active = true;
                        }
                    }
                }
            } catch (Throwable e) {
                ErrorLogger.logError(e, false);
            }
        }
        return active;
    }

    /**
     * Returns true only for a network whose capabilities carry the requested transport, or, with
     * no capabilities at all, whose legacy type equals networkType. Every failure inside is logged
     * and gives false.
     */
    public static boolean isNetworkTypeConnected(Context context, int networkType) {
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        if (connectivityManager != null) {
            NetworkInfo info = null;
            NetworkCapabilities caps = null;
            Network network = null;
            try {
                // If reading the active network throws, network stays null and the scan of all
                // networks below picks one instead.
                network = connectivityManager.getActiveNetwork();
            } catch (Throwable tr) {
                Log.e("pg0", "Permission denied when accessing active network", tr);
            }
            try {
                if (network != null) {
                    info = connectivityManager.getNetworkInfo(network);
                    caps = connectivityManager.getNetworkCapabilities(network);
                    if (!PurchaseManager.hasTransportFor(caps, networkType)) {
                        // Clearing caps when the active network lacks the transport is what sends
                        // control into the scan below.
                        caps = null;
                    }
                }
                if (caps == null) {
                    // The first network whose capabilities match wins. If none does, info and caps
                    // are left holding the last network scanned, and the typeOK check below then
                    // fails.
                    for (Network network1 : connectivityManager.getAllNetworks()) {
                        info = connectivityManager.getNetworkInfo(network1);
                        caps = connectivityManager.getNetworkCapabilities(network1);
                        if (PurchaseManager.hasTransportFor(caps, networkType)) {
                            network = network1;
                            break;
                        }
                    }
                }
                // bindProcessToNetwork makes this process's later sockets use network, which is
                // either the scan's match or the active network. A failure is only logged and does
                // not change the result.
                if (FeatureFlags.INSTANCE.isModernApi() && network != null) {
                    try {
                        connectivityManager.bindProcessToNetwork(network);
                    } catch (Throwable tr) {
                        Log.e("pg0", "Permission denied when setting default network", tr);
                    }
                }
                if (info == null) {
                    return false;
                }
                // With the modern-API flag the connection state is not read at all; reaching here
                // with non-null info is enough.
                boolean connected = FeatureFlags.INSTANCE.isModernApi() || info.isConnectedOrConnecting();
                // caps is null here only when the scan ran no rounds or the last network gave
                // none. Then the legacy type decides; for example, a request for type 1 needs
                // info.getType() == 1.
                boolean typeOK = caps != null ? PurchaseManager.hasTransportFor(caps, networkType) : info.getType() == networkType;
                return connected && typeOK;
            } catch (Throwable tr) {
                ErrorLogger.logError(tr, false);
            }
        }
        return false;
    }

    public void onCharacters(int index, CharSequence sequence) {
    }

    public static final boolean isSupportedDevice() {
        // Returns false when the hardware flag is off or the legacy-API flag is on, and true in
        // every other case.
        if (!FeatureFlags.INSTANCE.hasSupportedHardware() || FeatureFlags.INSTANCE.isLegacyApi()) {
            return false;
        }
        Set cached = ActivityStates.cachedSet;
        AppInstance appInstance = DocumentsApplication.Companion;
        return true;
    }

    public static String buildUrlWithPath(String scheme, String host, String urlPath, int port) {
        if (port == 0) {
            return TextJoiner.joinUrl(scheme, "://", StringFormat.joinPath(host, urlPath));
        }
        return String.format(Locale.US, "%s://%s:%d%s", scheme, host, port, urlPath);
    }

    /**
     * The method is synchronized on the class, so the two cache fields are always read and written
     * together. The cached value is reused only when the same application context object calls
     * again.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (PreferenceUtils.appContext != null && PreferenceUtils.appContext == applicationContext && PreferenceUtils.instantAppCache != null) {
            return PreferenceUtils.instantAppCache.booleanValue();
        }
        PreferenceUtils.instantAppCache = null;
        // On Oreo or later the PackageManager answers. Earlier versions instead probe the class
        // loader for the instant-apps runtime class, and its presence counts as instant.
        if (CoroutineContextFactory.isOreoOrLater()) {
            PreferenceUtils.instantAppCache = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                PreferenceUtils.instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException unused) {
                PreferenceUtils.instantAppCache = Boolean.FALSE;
            }
        }
        // The context is stored after the value is set, so the next call with the same application
        // context takes the cached branch above.
        PreferenceUtils.appContext = applicationContext;
        return PreferenceUtils.instantAppCache.booleanValue();
    }

    public static boolean hasInternetCapability(Context context) {
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. Any throwable below is
            // logged and reported as no internet.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    // The capability means the network claims internet access, not that the
                    // access was verified.
                    if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable e) {
            ErrorLogger.logError(e, false);
            return false;
        }
    }

    public static boolean isIpAddress(String ipAddress) {
        if (ipAddress == null || ipAddress.isEmpty()) {
            return false;
        }
        try {
            if (AndroidVersion.isApi29OrLater()) {
                return InetAddresses.isNumericAddress(ipAddress);
            }
            return Patterns.IP_ADDRESS.matcher(ipAddress).matches();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Looks for WebServerService by its class name among running services. Passing
     * Integer.MAX_VALUE means the list is not cut short. A null context, a null ActivityManager or
     * an empty list gives false.
     */
    public static final boolean isWebServerRunning(Context context) {
        String canonicalName = WebServerService.class.getName();
        if (context == null) {
            return false;
        }
        AppInstance appInstance = DocumentsApplication.Companion;
        ActivityManager activityManager = AppInstance.getActivityManager(context);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices != null) {
            if (runningServices.isEmpty()) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo service : runningServices) {
                if (canonicalName.equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNonLocalAddress(InetAddress inetAddress) {
        return inetAddress != null && !inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress();
    }

    /**
     * Joins both Java tests. For example, the no-break space U+00A0 is not whitespace to
     * Character.isWhitespace, but it is a space character, so it counts as blank here.
     */
    public static boolean isBlankChar(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    /**
     * Picks a lazy holder by Kotlin's enum order. Ordinal 0 (SYNCHRONIZED) gets LazyValue, 1
     * (PUBLICATION) gets PublishedLazyValue and 2 (NONE) gets LazyValue2; the last two start with
     * value preset to AppInstance.defaultInstance. Any other ordinal throws InvalidStateError.
     */
    public static Lazy createFormatter(LazyThreadSafetyMode lazyMode, Invocable invocable) {
        AppInstance defaultInstance = AppInstance.defaultInstance;
        switch (lazyMode.ordinal()) {
            case 0:
                return new LazyValue(invocable);
            case 1:
                PublishedLazyValue publishedValue = new PublishedLazyValue();
                publishedValue.function = invocable;
                publishedValue.value = defaultInstance;
                return publishedValue;
            case 2:
                LazyValue2 lazyValue = new LazyValue2();
                lazyValue.initializer = invocable;
                lazyValue.value = defaultInstance;
                return lazyValue;
            default:
                throw new InvalidStateError(9, (byte) 0);
        }
    }

    /**
     * Builds the same holder as ordinal 0 in createFormatter.
     */
    public static LazyValue createJsonWriter(Invocable invocable) {
        return new LazyValue(invocable);
    }

    /**
     * Linear interpolation: amount 0 gives start and 1 gives stop. For example, lerp(10, 20, 0.25)
     * = 0.75 * 10 + 0.25 * 20 = 12.5. Values outside 0..1 extrapolate.
     */
    public static float lerp(float start, float stop, float amount) {
        return ((1.0f - amount) * start) + (stop * amount);
    }

    /**
     * A future that is already done is returned as it is. Otherwise a DelegatingTask is registered
     * as a listener through the direct executor, so it runs on whichever thread completes the
     * original future.
     */
    public static ListenableFuture wrapFuture(ListenableFuture listenableFuture) {
        if (listenableFuture.isDone()) {
            return listenableFuture;
        }
        DelegatingTask delegatingTask = new DelegatingTask();
        delegatingTask.delegate = listenableFuture;
        listenableFuture.addListener(delegatingTask, MoreExecutors.directExecutor());
        return delegatingTask;
    }

    /**
     * Writes lastUpdateTime as one 8-byte long, which installProfile reads back with readLong. A
     * failed write is ignored, so the next install finds no match and installs again.
     */
    public static void saveProfileTimestamp(PackageInfo packageInfo, File file) {
        File name = new File(file, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try {
            try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(name))) {
                dos.writeLong(packageInfo.lastUpdateTime);
            }
        } catch (IOException unused) {
        }
    }

    public static void openWifiSettings(Context context) {
        Intent intent = getWifiSettingsIntent(context);
        // The resolve check comes first, so a device with no matching activity gets a toast
        // instead of an ActivityNotFoundException.
        if (!ActivityStates.canResolveIntent(context, intent)) {
            ActivityStates.showToast(context, R.string.unable_to_open_app);
            return;
        }
        try {
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ActivityStates.showToast(context, R.string.unable_to_open_app);
            ErrorLogger.logError(e, false);
        }
    }

    /**
     * Moves the parser to the first start tag, demands that its name equals startTag, and returns
     * an AttributeSet for that root element. Any parse or IO error is wrapped in a
     * Resources.NotFoundException that names the id in hex; for example, id 255 shows as 0xff.
     */
    public static AttributeSet parseDrawableXml(int resourceId, Context context, String startTag) {
        Exception cause;
        try {
            XmlPullParser parser = context.getResources().getXml(resourceId);
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }
            if (!TextUtils.equals(parser.getName(), startTag)) {
                throw new XmlPullParserException("Must have a <" + startTag + "> start tag");
            }
            return Xml.asAttributeSet(parser);
        } catch (XmlPullParserException | IOException e) {
            cause = e;
        }
        Resources.NotFoundException exception = new Resources.NotFoundException("Can't load badge resource ID #0x" + Integer.toHexString(resourceId));
        exception.initCause(cause);
        throw exception;
    }

    /**
     * Room's two assertions run before the query, so it cannot run on the main thread or inside a
     * suspending transaction. The query goes through the writable database, and the caller owns
     * the returned cursor and must close it.
     */
    public static final Cursor queryDatabase(RoomDatabase db, SupportSQLiteQuery sqLiteQuery) {
        db.assertNotMainThread();
        db.assertNotSuspendingTransaction();
        return db.getOpenHelper().getWritableDatabase().query(sqLiteQuery);
    }

    /**
     * Only ids 3, 5, 9, 14, 15 and 16 map to a mode; any other value, such as 0, returns
     * defaultMode unchanged.
     */
    public static PorterDuff.Mode fromLegacyId(int legacyId, PorterDuff.Mode defaultMode) {
        switch (legacyId) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    public static final void setPreference(Context context, String key, Object value) {
        // Writes into the app's named preferences file; mode 0 is MODE_PRIVATE.
        putPreferenceValue(context.getSharedPreferences(PreferenceManager2.getPreferencesName(context), 0), key, value);
    }

    /**
     * Dispatches on the runtime type of value. A Long is checked before an Integer, so each boxed
     * type lands in its own put method. Other types, such as Float, Double or null, write nothing,
     * but apply still runs. apply updates memory at once and writes to disk in the background.
     */
    public static void putPreferenceValue(SharedPreferences sharedPreferences, String key, Object value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Long) {
            edit.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (TypeIntrinsics.isMutableSet(value)) {
            // A Kotlin read-only mapped set that is not a KMutableSet is rejected with a
            // ClassCastException from throwCce.
            if (value instanceof KMappedMarker && !(value instanceof KMutableSet)) {
                TypeIntrinsics.throwCce(value, "kotlin.collections.MutableSet");
                throw null;
            }
            Set set;
            try {
                set = (Set) value;
            } catch (ClassCastException e) {
                ThrowableUtils.sanitizeStackTrace(e, TypeIntrinsics.class.getName());
                throw e;
            }
            // The set is stored without checking its elements, so each element has to be a String.
            edit.putStringSet(key, set);
        }
        edit.apply();
    }

    public static void showConnectionFragment(BaseActivity activity, String scanContent) {
        // A null activity is ignored quietly. Otherwise the dialog is shown with scanContent, and
        // then the "connection_add" event is logged.
        if (activity == null) {
            return;
        }
        CreateConnectionDialog.showDialog(activity.getSupportFragmentManager(), scanContent);
        AppInstance.logEvent("connection_add");
    }

    public static final void setDefaultPreference(Object preference, String preferenceRef) {
        // Note the order of the arguments: the value comes first, then the key. The write goes to
        // the default preferences of the base context.
        putPreferenceValue(PreferenceManager2.getDefaultPreferences(DocumentsApplication.instance.getAppContext().getBaseContext()), preferenceRef, preference);
    }

    /**
     * The first length entries must be sorted in ascending order. Returns the index of a match, or
     * ~insertionPoint when there is none. For example, searching for 4 in [1,3,5] moves low to 2
     * and high to 1, then returns ~2 = -3. With duplicates, any matching index may come back.
     */
    public static final int binarySearchInt(int length, int index, int[] array) {
        int low = 0;
        int high = length - 1;
        while (low <= high) {
            // The unsigned shift halves the sum without overflow even when low + high passes
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            int midVal = array[mid];
            if (midVal < index) {
                low = mid + 1;
            } else if (midVal <= index) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * From API 30 the path is applied as given. On 29 a rejected path throws
     * IllegalArgumentException, which is swallowed. Below 29 only a convex path is applied. In
     * both of the latter cases the outline is left unchanged.
     */
    public static void setConvexOutline(Outline outline, Path path) {
        if (Build.VERSION.SDK_INT >= 30) {
            OutlineApi30.applyConvexPath(outline, path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                OutlineCompat.applyConvexPath(outline, path);
            } catch (IllegalArgumentException unused) {
            }
        } else {
            if (path.isConvex()) {
                OutlineCompat.applyConvexPath(outline, path);
            }
        }
    }

    /**
     * Works like binarySearchInt but on long values. For example, searching for 7 in [2,7,9]
     * returns 1, and searching for 8 returns ~2 = -3.
     */
    public static final int binarySearchLong(int length, long index, long[] array) {
        int low = 0;
        int high = length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midVal = array[mid];
            if (midVal < index) {
                low = mid + 1;
            } else if (midVal <= index) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    public static void startTileActivity(TileService tileService, Intent intent) {
        if (AndroidVersion.isApi34OrLater()) {
            // From API 34 the intent is wrapped in an immutable PendingIntent for the overload
            // that takes one. Request code 0 means a later call with an equal intent matches the
            // same PendingIntent.
            tileService.startActivityAndCollapse(PendingIntent.getActivity(tileService, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        } else {
            tileService.startActivityAndCollapse(intent);
        }
    }

    /**
     * Builds the intent in layers. It starts with plain Wi-Fi settings when both flags allow, else
     * null. With the modern-API flag, a device whose Build.MANUFACTURER equals the hard-coded
     * value gets wireless settings in power-save mode, and the Wi-Fi panel otherwise. Any other
     * device gets the add-network action, kept only while Wi-Fi is on and the action resolves. The
     * final check replaces anything that does not resolve with getWifiPanelIntent.
     */
    public static Intent getWifiSettingsIntent(Context context) {
        Intent intent;
        WifiManager wifiManager;
        PowerManager powerManager;
        if (FeatureFlags.INSTANCE.hasWifiSettings() && ActivityStates.hasWifiFeature()) {
            intent = new Intent("android.settings.WIFI_SETTINGS");
        } else {
            intent = null;
        }
        if (FeatureFlags.INSTANCE.isModernApi()) {
            Set cached = ActivityStates.cachedSet;
            boolean isSamsung = Build.MANUFACTURER.equals("samsung");
            if (isSamsung) {
                // A missing PowerManager counts as not being in power-save mode.
                boolean isPowerSave = (powerManager = context.getSystemService(PowerManager.class)) != null && powerManager.isPowerSaveMode();
                if (isPowerSave) {
                    intent = new Intent("android.settings.WIRELESS_SETTINGS");
                } else {
                    intent = getWifiPanelIntent(context);
                }
            } else {
                intent = new Intent("com.google.android.clockwork.settings.connectivity.wifi.ADD_NETWORK_SETTINGS");
                wifiManager = context.getSystemService(WifiManager.class);
                if (wifiManager == null || !wifiManager.isWifiEnabled() || !ActivityStates.canResolveIntent(context, intent)) {
                    intent = getWifiPanelIntent(context);
                }
            }
        }
        if (!ActivityStates.canResolveIntent(context, intent)) {
            return getWifiPanelIntent(context);
        }
        return intent;
    }

    /**
     * Does nothing at all when isForegroundAllowed says no. From API 26, starting goes through
     * ForegroundStarter; earlier versions use startService directly.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        if (!isForegroundAllowed(context)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            ForegroundStarter.start(context, intent);
        } else {
            context.startService(intent);
        }
    }

    public static boolean isForegroundAllowed(Context context) {
        // Traced through isAppInForeground, this is true below API 29. The running-process check
        // only takes part from API 29 on.
        return !AndroidVersion.isApi26OrLater() || isAppInForeground(context);
    }

    /**
     * Runs the suspend block with coroutineRunnerHolder as its continuation. A DispatchFailure
     * completes the holder with its cause and rethrows it; any other throwable becomes a failed
     * CompletionState. A suspended block, or pendingMarker from tryResumeValue, returns
     * COROUTINE_SUSPENDED. Otherwise a failed state throws its cause, unless z is false and the
     * cause is a ThrowableWrapper owned by this holder; then the block's own result, value or
     * exception, wins. A normal state returns ResultUtils.resultValue.
     */
    public static final Object runSuspendingBlock(CoroutineRunnerHolder coroutineRunnerHolder, boolean z, Object obj, SuspendFunction2 suspendFunction2) {
        try {
            Object invokeResult;
            try {
                // Keeps the checked catch below legal.
                if (false) {
                    throw (DispatchFailure) null;
                }
                // A block that is not a ContinuationBase goes through invokeDirect. A
                // ContinuationBase is first checked to take two arguments and is then invoked
                // directly.
                if (!(suspendFunction2 instanceof ContinuationBase)) {
                    invokeResult = AndroidVersion.invokeDirect(suspendFunction2, obj, coroutineRunnerHolder);
                } else {
                    AndroidVersion.checkFunctionArity(2, suspendFunction2);
                    invokeResult = suspendFunction2.invoke(obj, coroutineRunnerHolder);
                }
            } catch (DispatchFailure th) {
                Throwable cause = th.cause;
                coroutineRunnerHolder.completeWith(new CompletionState(cause, false));
                throw cause;
            } catch (Throwable th) {
                invokeResult = new CompletionState(th, false);
            }
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (invokeResult != suspended) {
                Object tryResumeValue = coroutineRunnerHolder.tryResumeValue(invokeResult);
                if (tryResumeValue != ResultUtils.pendingMarker) {
                    coroutineRunnerHolder.afterResume();
                    if (tryResumeValue instanceof CompletionState) {
                        if (!z) {
                            Throwable exception = ((CompletionState) tryResumeValue).cause;
                            if (exception instanceof ThrowableWrapper && ((ThrowableWrapper) exception).owner == coroutineRunnerHolder) {
                                if (invokeResult instanceof CompletionState) {
                                    throw ((CompletionState) invokeResult).cause;
                                }
                                return invokeResult;
                            }
                        }
                        throw ((CompletionState) tryResumeValue).cause;
                    }
                    invokeResult = ResultUtils.resultValue(tryResumeValue);
                    return invokeResult;
                }
            }
            return suspended;
        } catch (Throwable undeclared) {
            // Checked throwables leave through rethrow, so the method needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Scans only the first size entries and stops at the first null, which is reported through
     * ErrorHelper.nullPointer with a message built from its index.
     */
    public static void checkNotNullElements(int size, Object[] elements) {
        for (int i = 0; i < size; i++) {
            if (elements[i] == null) {
                ErrorHelper.nullPointer(TextJoiner.withPrefix(i, "at index "));
                break;
            }
        }
    }

    public static final void startWebServer(Context context) {
        Intent intent = new Intent(context, WebServerService.class);
        intent.setAction("dev.seltadex.apps.anexplorer.action.START_WEBSERVER");
        // The start is skipped while the service already runs. serverCache is cleared in both
        // cases, so cached server data is rebuilt afterwards.
        if (!isWebServerRunning(context)) {
            startServiceCompat(context, intent);
        }
        DocumentsApplication.instance.getAppContext().serverCache.clear();
    }

    public static void checkRadix(int radix) {
        // Accepts 2 through 36 inclusive. For example, 36 passes, and 1 or 37 fails with the range
        // 2..36 in the message.
        if (2 <= radix && radix < 37) {
            return;
        }
        Checks.failWithRange(StringFormat.formatRange(radix, "radix ", " was not in valid range "), new IntRange(2, 36));
    }

    public static final void stopWebServer(Context context) {
        Intent intent = new Intent(context, WebServerService.class);
        intent.setAction("dev.seltadex.apps.anexplorer.action.STOP_WEBSERVER");
        // serverCache is cleared right after the stop request, whatever stopService reports.
        context.stopService(intent);
        DocumentsApplication.instance.getAppContext().serverCache.clear();
    }

    public static void removeActionFragment(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag("ActionFragment");
        ActionFragment actionFragment;
        // The instanceof test also covers a null lookup result, so a missing tag or a fragment of
        // another type leads to no transaction.
        if (fragment instanceof ActionFragment) {
            actionFragment = (ActionFragment) fragment;
        } else {
            actionFragment = null;
        }
        if (actionFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(actionFragment);
            // commitAllowingStateLoss lets this run after the state was saved; the removal may
            // then be lost if the state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    public static Optional optionalOf(Object value) {
        // Null maps to absent and anything else to present.
        if (value == null) {
            return Optional.absent();
        }
        return Optional.of(value);
    }

    /**
     * Stacks overlay, centered, over base. A width or height of -1 means take overlay's
     * intrinsic size, then base's. If the requested size is larger than base in either
     * direction, it is scaled down to fit inside base with its aspect ratio kept. For example,
     * a 24x24 base with 48x32 requested gives a ratio of 1.5, which is at least 1, so the layer
     * becomes 24x16.
     */
    public static Drawable layerDrawables(Drawable base, Drawable overlay, int width, int height) {
        if (base == null) {
            return overlay;
        }
        if (overlay == null) {
            return base;
        }
        if (width == -1) {
            width = overlay.getIntrinsicWidth();
            if (width == -1) {
                width = base.getIntrinsicWidth();
            }
        }
        if (height == -1) {
            height = overlay.getIntrinsicHeight();
            if (height == -1) {
                height = base.getIntrinsicHeight();
            }
        }
        if (width > base.getIntrinsicWidth() || height > base.getIntrinsicHeight()) {
            float ratio = (float) width / height;
            if (ratio >= (float) base.getIntrinsicWidth() / base.getIntrinsicHeight()) {
                width = base.getIntrinsicWidth();
                height = (int) (width / ratio);
            } else {
                height = base.getIntrinsicHeight();
                width = (int) (height * ratio);
            }
        }
        LayerDrawable layers = new LayerDrawable(new Drawable[]{base, overlay});
        layers.setLayerSize(1, width, height);
        layers.setLayerGravity(1, Gravity.CENTER);
        return layers;
    }

    public static FutureTask executeAsync(Callable callable, Executor executor) {
        // The task is returned right after it is handed to the executor. get() on it blocks for
        // the result, or throws ExecutionException when the callable failed.
        FutureTask future = new FutureTask(callable);
        executor.execute(future);
        return future;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        if (colorStateList != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource. A null list returns the drawable untouched,
            // and a null mode keeps the current tint mode.
            drawable = drawable.mutate();
            drawable.setTintList(colorStateList);
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        return drawable;
    }

    /**
     * With verifyOnly false, a stored timestamp equal to the package's lastUpdateTime skips the
     * install; verifyOnly true always goes ahead. The writer must run read, then
     * transcodeIfNeeded, then write, and only when the device allows AOT writes. A success saves
     * the timestamp. The install result passed on is true only when verifyOnly is set and the
     * write succeeded.
     */
    public static void installProfile(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback diagnostics, boolean verifyOnly) {
        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
        AssetManager assets = applicationContext.getAssets();
        String sourceDir = new File(applicationInfo.sourceDir).getName();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            File filesDir = context.getFilesDir();
            if (!verifyOnly) {
                File metadataFile = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
                boolean profileUnchanged = false;
                if (metadataFile.exists()) {
                    try {
                        try (DataInputStream dis = new DataInputStream(new FileInputStream(metadataFile))) {
                            // For example, a stored 1000 and a lastUpdateTime of 1000 mean the
                            // profile is skipped. After an app update the values differ, and the
                            // profile is written again.
                            if (dis.readLong() == packageInfo.lastUpdateTime) {
                                profileUnchanged = true;
                            }
                        }
                        if (profileUnchanged) {
                            diagnostics.onResultReceived(2, null);
                        }
                    } catch (IOException ignored) {
                    }
                }
                if (profileUnchanged) {
                    Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
                    PurchaseManagerStates.setInstallResult(context, false);
                    return;
                }
            }
            Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
            // The target is primary.prof inside the package's folder under
            // /data/misc/profiles/cur/0.
            File cur = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
            DeviceProfileWriter installer = new DeviceProfileWriter(assets, executor, diagnostics, sourceDir, "dexopt/baseline.prof", "dexopt/baseline.profm", cur);
            boolean success = false;
            if (installer.deviceAllowsProfileInstallerAotWrites()) {
                DeviceProfileWriter prepared = installer.read().transcodeIfNeeded();
                success = prepared.write();
                if (success) {
                    saveProfileTimestamp(packageInfo, filesDir);
                }
            }
            PurchaseManagerStates.setInstallResult(context, success && verifyOnly);
        } catch (PackageManager.NameNotFoundException ex) {
            // An unknown package is reported to diagnostics with the exception and stored as a
            // failed result.
            diagnostics.onResultReceived(7, ex);
            PurchaseManagerStates.setInstallResult(context, false);
        }
    }

    /**
     * At density 2.0, 16 dp becomes 32 px.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The first element that is either state_checked or 0 decides the result: state_checked
     * returns the input as it is, and 0 is a free slot that gets filled in a copy. With neither, a
     * copy one longer gets the state appended. For example, [a, 0] becomes [a, checked], and [a]
     * becomes [a, checked]. The input array itself is never changed.
     */
    public static int[] withCheckedState(int[] baseState) {
        for (int i = 0, length = baseState.length; i < length; i++) {
            switch (baseState[i]) {
                case android.R.attr.state_checked:
                    return baseState;
                case 0:
                    int[] newState = baseState.clone();
                    newState[i] = android.R.attr.state_checked;
                    return newState;
            }
        }
        int[] newState = Arrays.copyOf(baseState, baseState.length + 1);
        newState[baseState.length] = android.R.attr.state_checked;
        return newState;
    }

    // Reads the host address property that ARC devices expose.
    public static String getArcIpAddress() {
        String _return;
        try {
            BufferedReader bufferedReader;
            String line;
            // Starts the getprop process and reads all of its output.
            InputStream inputStream = new ProcessBuilder(
                    "/system/bin/getprop", "arc.net.ipv4.host_address").start().getInputStream();
            bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append('\n');
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            _return = stringBuilder.toString();
        } catch (Exception ex) {
            ErrorLogger.logError(ex, false);
            _return = "";
        }

        return _return.trim();
    }

    /**
     * A ColorDrawable becomes a single-color list. A ColorStateListDrawable is read only from API
     * 29, where that class exists. Any other drawable, or null, gives null.
     */
    public static ColorStateList getColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29 && (drawable instanceof ColorStateListDrawable)) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    public static Intent getWifiPanelIntent(Context context) {
        Intent intent;
        // From API 29 this is the Wi-Fi settings panel. When it does not resolve, the plain Wi-Fi
        // settings intent is returned without a further check.
        if (AndroidVersion.isApi29OrLater()) {
            intent = new Intent("android.settings.panel.action.WIFI");
        } else {
            intent = null;
        }
        if (!ActivityStates.canResolveIntent(context, intent)) {
            intent = new Intent("android.settings.WIFI_SETTINGS");
        }
        return intent;
    }

    public static Object getFutureResult(Future future) throws java.util.concurrent.ExecutionException {
        if (future.isDone()) {
            // Futures.getDone rethrows a failed future's error as ExecutionException, and a
            // cancelled one as CancellationException.
            return Futures.getDone(future);
        }
        // A future that is not done goes to Checks.fail with the future formatted into the
        // message.
        Checks.fail(CoroutineContextFactory.lenientFormat("Future was expected to be done: %s", future));
        return null;
    }

    public static String getLocalIpAddress(Context context) {
        InetAddress localAddress;
        if (isTetheringActive(context)) {
            localAddress = findIpv4Address();
        } else {
            Log.e("ay3", "no connection");
            localAddress = null;
        }
        if (localAddress != null) {
            return localAddress.getHostAddress();
        }
        return null;
    }

    /**
     * Returns the first IPv4 address that is neither loopback nor link-local, in interface
     * enumeration order. A null interface list throws inside the try and ends in null.
     */
    public static InetAddress findIpv4Address() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    boolean isIpv4 = inetAddress instanceof Inet4Address;
                    if (isNonLocalAddress(inetAddress) && isIpv4) {
                        return inetAddress;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static final int getIntPreference(int defaultValue, String key) {
        // Note the order of the arguments: the default comes first, then the key.
        return PreferenceManager2.getDefaultPreferences(DocumentsApplication.instance.getAppContext().getBaseContext()).getInt(key, defaultValue);
    }

    public static final String getStringPreference(String key) {
        // A missing key reads as "".
        return PreferenceManager2.getDefaultPreferences(DocumentsApplication.instance.getAppContext().getApplicationContext()).getString(key, "");
    }

    public static final String getStringPreferenceWithDefault(String key, String defaultValue) {
        return PreferenceManager2.getDefaultPreferences(DocumentsApplication.instance.getAppContext().getApplicationContext()).getString(key, defaultValue);
    }

    public static String buildUrl(int port, String scheme, String host) {
        if (port == 0) {
            return String.format(Locale.US, "%s://%s", scheme, host);
        }
        return String.format(Locale.US, "%s://%s:%d", scheme, host, port);
    }

    /**
     * Returns at most one URL, and an empty list when the server is not running or no address is
     * found. With the tethering API flag, the ARC host address takes precedence over the local
     * interface address. The port always comes from WebServerService.port.
     */
    public static ArrayList getServerUrls(Context context) {
        ArrayList<String> list = new ArrayList<>();
        if (isWebServerRunning(context)) {
            int serverStatus = WebServerService.serverStatus;
            // The secure branch returns at once with one https URL that carries the local address
            // and WebServerService.port inside its text.
            if (DocumentsApplication.secure) {
                list.add(buildUrl(0, "https", "connect.example?server=" + getLocalIpAddress(context) + ":" + WebServerService.port));
                return list;
            }
            String serverUrl = "";
            if (FeatureFlags.INSTANCE.hasTetheringApi()) {
                int port = WebServerService.port;
                // secure is false on this path, since the secure branch has already returned, so
                // the scheme is "http"; the same holds for the two selections below.
                String str = DocumentsApplication.secure ? "https" : "http";
                String arcIpAddress = getArcIpAddress();
                if (!TextUtils.isEmpty(arcIpAddress)) {
                    serverUrl = buildUrl(port, str, arcIpAddress);
                } else {
                    int port1 = WebServerService.port;
                    String str1 = DocumentsApplication.secure ? "https" : "http";
                    String localIpAddress = getLocalIpAddress(context);
                    if (!TextUtils.isEmpty(localIpAddress)) {
                        serverUrl = buildUrl(port1, str1, localIpAddress);
                    }
                }
            } else {
                int port = WebServerService.port;
                String str = DocumentsApplication.secure ? "https" : "http";
                String localIpAddress = getLocalIpAddress(context);
                if (!TextUtils.isEmpty(localIpAddress)) {
                    serverUrl = buildUrl(port, str, localIpAddress);
                }
            }
            // serverUrl stays "" when no address was found, and then the list stays empty.
            if (serverUrl.length() != 0) {
                list.add(serverUrl);
            }
        }
        return list;
    }

    // Returns the first port from defaultPort on that is free for both TCP and UDP, or 0 if none is.
    public static int findFreePort(int defaultPort) {
        // For example, starting at 8080 with TCP 8080 in use, the bind throws, both sockets are
        // closed, and 8081 is tried next. A defaultPort of 65000 or more returns 0 at once. The
        // sockets are closed even on success, so the port is only known free at the moment of the
        // check.
        for (int port = defaultPort; port < 65000; port++) {
            ServerSocket ss = null;
            DatagramSocket ds = null;
            try {
                ss = new ServerSocket(port);
                ss.setReuseAddress(true);
                ds = new DatagramSocket(port);
                ds.setReuseAddress(true);
                return port;
            } catch (Exception ignored) {
            } finally {
                CoroutineContextFactory.closeQuietly(ds);
                CoroutineContextFactory.closeQuietly(ss);
            }
        }
        return 0;
    }

    public static final boolean getBooleanPreference(Context context, String preferenceRef, boolean defaultValue) {
        // Reads from the app's named preferences file, opened in mode 0.
        return context.getSharedPreferences(PreferenceManager2.getPreferencesName(context), 0).getBoolean(preferenceRef, defaultValue);
    }

    public static final boolean getDefaultBooleanPreference(String key, boolean defaultValue) {
        // Reads from the default preferences of the base context, the same file that
        // setDefaultPreference writes.
        return PreferenceManager2.getDefaultPreferences(DocumentsApplication.instance.getAppContext().getBaseContext()).getBoolean(key, defaultValue);
    }

    public static String getResourcePackage(Context context) {
        String s;
        try {
            // Gives the package that owns this string resource. When the resource cannot be found,
            // the app's own package name is returned instead.
            s = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            s = context.getPackageName();
        }
        return s;
    }

    public static final boolean charEquals(char char1, char char2, boolean ignoreCase) {
        // An exact match returns true at once, and without ignoreCase any difference gives false.
        // With ignoreCase, 'a' and 'A' match on the uppercase test. The lowercase of the uppercase
        // form is compared as well, which also catches letters whose uppercase forms differ but
        // whose lowercase forms agree.
        return char1 == char2 ? true : !ignoreCase ? false : Character.toUpperCase(char1) == Character.toUpperCase(char2) || Character.toLowerCase(Character.toUpperCase(char1)) == Character.toLowerCase(Character.toUpperCase(char2));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts any
        // throwable; the RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    /** This device's IPv4 address on Wi-Fi, or null when it is not on Wi-Fi. */
    public static String getWifiIpAddress(Context context) {
        android.net.ConnectivityManager manager = context.getSystemService(android.net.ConnectivityManager.class);
        if (manager == null) return null;
        // Only networks with both capabilities and link properties, and with a Wi-Fi transport,
        // are looked at. The first IPv4 link address found is returned, and IPv6 addresses are
        // skipped.
        for (android.net.Network network : manager.getAllNetworks()) {
            android.net.NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            android.net.LinkProperties properties = manager.getLinkProperties(network);
            if (capabilities == null || properties == null
                    || !capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)) continue;
            for (android.net.LinkAddress address : properties.getLinkAddresses()) {
                if (address.getAddress() instanceof java.net.Inet4Address) {
                    return address.getAddress().getHostAddress();
                }
            }
        }
        return null;
    }

    /** A host name or IP address, with an optional :port. */
    public static boolean isValidHostname(String host) {
        String name = host;
        int colon = host.lastIndexOf(':');
        // Only a single colon past index 0 counts as a port separator. A string with several
        // colons, such as an IPv6 literal, is matched whole.
        if (colon > 0 && host.indexOf(':') == colon) {
            String port = host.substring(colon + 1);
            // The port needs 1 to 5 digits and a value of at most 65535. For example, "host:8080"
            // goes on to the name check, while "host:70000" and "host:" return false.
            if (!port.matches("\\d{1,5}") || Integer.parseInt(port) > 65535) return false;
            name = host.substring(0, colon);
        }
        return android.util.Patterns.IP_ADDRESS.matcher(name).matches() || android.util.Patterns.DOMAIN_NAME.matcher(name).matches();
    }

    /** Whether the device has a network connection. */
    public static boolean isConnected(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network gives null info, which counts as not connected.
        android.net.NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
