/*
 * Implements many unrelated callback interfaces in one class. Each method casts target to the type
 * it needs and acts on it, so calling a method whose type does not match target throws
 * ClassCastException. kind picks the branch in provide and onComplete. The Context constructor
 * clears preferences after a restore, and onSuccess configures analytics from a metadata bundle.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;
import androidx.webkit.WebViewStartUpConfig;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ProxyHandler implements FailureListener, ViewAction, WebViewStartUpConfigBoundaryInterface, ValueProvider, BitmapListener, CompleteListener, SuccessListener, InstanceFactory {
    /**
     * In provide, 5 reads a local testing config and any other value builds a ContextService. In
     * onComplete, 1 resumes a continuation and any other value forwards to launch callbacks.
     */
    public final int kind;
    public final Object target;

    public ProxyHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Uses the preferences as target. A marker file in the no-backup directory detects a restore,
     * because Android backup does not restore that directory.
     */
    public ProxyHandler(Context context) {
        this.kind = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.target = sharedPreferences;
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        // A missing marker file in the no-backup dir means the preferences may have been restored from a backup
        if (!file.exists()) {
            try {
                // createNewFile is true only for the call that created the file, so later
                // constructions skip the check. Reading and clearing take this handler's lock, as
                // readEntry does.
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            // commit writes synchronously, so the cleared state is stored before
                            // the constructor returns.
                            sharedPreferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // A failure to create the marker is logged only at DEBUG level (3), and the
                // preferences stay untouched.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    public ProxyHandler(CodedOutput output) {
        this.kind = 12;
        this.target = output;
        // Sets the output's writer to this handler, so each refers to the other.
        output.writer = this;
    }

    @Override
    public void onFailure(Exception e) {
        ResultSink callback = (ResultSink) this.target;
        AnalyticsConsent.LOG.warn(e, "get checkbox consent failed");
        // On failure the sink still receives a result, FALSE, rather than an exception.
        callback.setResult(Boolean.FALSE);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        ((ImageRequest) target).deliver(bitmap, 3);
    }

    public final synchronized StoredEntry readEntry(String str, String str2) {
        // The key is the two strings joined directly, then "|*", so ("a", "b") reads "ab|*". A
        // missing key passes null to StoredEntry.fromString.
        return StoredEntry.fromString(((SharedPreferences) target).getString(str + "" + str2 + "|*", null));
    }

    public final void postTask() {
        // The task runs later on the owner's handler, not inline.
        TaskRunnable runnable = new TaskRunnable(29, this);
        ((UiController) target).owner.handler.post(runnable);
    }

    @Override
    public boolean perform(final View view) {
        ViewPager2 pager = (ViewPager2) view;
        HttpClient client = (HttpClient) this.target;
        // Moves the client's pager, not necessarily the view passed in, to one before the view's
        // current page, and only while r is true. On page 0 the index is -1. The method always
        // returns true.
        int item = pager.getCurrentItem() - 1;
        ViewPager2 targetPager = (ViewPager2) client.pager;
        if (targetPager.r) {
            targetPager.d(item);
        }
        return true;
    }

    public void writeField(int fieldNumber, Object value, ProtoSchema schema) throws ProtoWriteException {
        CodedOutput out = (CodedOutput) this.target;
        ProtoMessage field = (ProtoMessage) value;
        // Wire type 2 is length-delimited: the tag, then the size, then the body written by the
        // schema through this handler. getSerializedSize must match what writeTo emits, or later
        // fields are misframed.
        out.writeTag(fieldNumber, 2);
        out.writeUInt32(field.getSerializedSize(schema));
        schema.writeTo(field, this);
    }

    @Override
    public final Object provide() {
        switch (kind) {
            case 5:
                // A null directory returns null and a missing file returns DEFAULT. A parsed file
                // gives a config with the default error code and an unmodifiable view of the
                // per-module map.
                ValueProvider directoryProvider = (ValueProvider) this.target;
                File directory = (File) directoryProvider.provide();
                LocalTestingConfig config = null;
                if (directory != null) {
                    File configFile = new File(directory, "local_testing_config.xml");
                    if (!configFile.exists()) {
                        config = LocalTestingConfig.DEFAULT;
                    } else {
                        // The reader closes on every path. Any IOException, XmlPullParserException
                        // or RuntimeException while parsing or building is logged and answered
                        // with DEFAULT.
                        try (Reader reader = new FileReader(configFile)) {
                            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                            parser.setInput(reader);
                            ConfigXmlParser configParser = new ConfigXmlParser(parser);
                            configParser.readTag("local-testing-config", new TagHandler(9, configParser));
                            ConfigBuilder builder = configParser.builder;
                            Map errorCodes = (Map) builder.errorCodesByModule;
                            if (errorCodes != null) {
                                Map map = Collections.unmodifiableMap(errorCodes);
                                if (map != null) {
                                    builder.errorCodesByModule = map;
                                    config = new LocalTestingConfig((Integer) builder.defaultErrorCode, (Map) builder.errorCodesByModule);
                                } else {
                                    NullChecks.fail("Null splitInstallErrorCodeByModule");
                                }
                            } else {
                                Assertions.illegalState("Property \"splitInstallErrorCodeByModule\" has not been set");
                            }
                            return config;
                        } catch (IOException | XmlPullParserException | RuntimeException e) {
                            ConfigXmlParser.LOG.error("%s can not be parsed, using default. Error: %s", "local_testing_config.xml",
                                    e.getMessage());
                            config = LocalTestingConfig.DEFAULT;
                        }
                    }
                }
                return config;
            default:
                // Builds a new ContextService from the module's context on each call; no instance
                // is shared.
                ContextModule module = (ContextModule) target;
                Context context = ((ContextProvider) module.provider).context;
                ContextService service = new ContextService(context);
                return service;
        }
    }

    @Override
    public Executor getBackgroundExecutor() {
        // This method and the other two start-up methods delegate to the wrapped
        // WebViewStartUpConfig.
        return ((WebViewStartUpConfig) target).getBackgroundExecutor();
    }

    @Override
    public Set getProfileNamesToLoad() {
        return ((WebViewStartUpConfig) target).getProfilesToLoadDuringStartup();
    }

    @Override
    public final void onComplete(n5b task) {
        switch (kind) {
            // An exception from h() takes precedence and is wrapped in ErrorResult. Otherwise the
            // continuation is cancelled when d is set, or resumed with i().
            case 1:
                Exception exception = task.h();
                if (exception == null) {
                    if (task.d) {
                        ((SuspendContinuation) this.target).cancel(null);
                    } else {
                        ((SuspendContinuation) this.target).resumeWith(task.i());
                    }
                } else {
                    ((SuspendContinuation) this.target).resumeWith(new ErrorResult(exception));
                }
                break;
            default:
                ((ResultCallbacks) ((LaunchHandler) this.target).callbacks).complete("launchApplication", task);
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        CastSessionSetup target = (CastSessionSetup) this.target;
        Bundle applicationMetadata = (Bundle) result;
        // All setup runs only while CastAnalytics.enabled is already true; otherwise the bundle is
        // ignored.
        if (CastAnalytics.enabled) {
            int sessionAnalyticsMode;
            Context context = target.context;
            CastApiClient apiClient = target.apiClient;
            CastOptionsHolder options = target.options;
            EventQueue queue = target.queue;
            BackgroundExecutor executor = target.executor;
            CastAnalytics analytics = new CastAnalytics(context, apiClient, options, queue, executor);
            // An explicit mode int wins. Otherwise the enabled boolean maps to 1 and its absence
            // to 0, so a bundle with only ENABLED=true gives mode 1.
            if (applicationMetadata.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE")) {
                sessionAnalyticsMode = applicationMetadata.getInt("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE", 0);
            } else if (applicationMetadata.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED") && applicationMetadata.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED", false)) {
                sessionAnalyticsMode = 1;
            } else {
                sessionAnalyticsMode = 0;
            }
            boolean featureUsageEnabled = applicationMetadata.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED", false);
            boolean analyticsEnabled = applicationMetadata.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_ANALYTICS_ENABLED", false);
            // Overwrites the static switch from the bundle, so a bundle without the flag turns it
            // off for later calls and for the registry step below.
            CastAnalytics.enabled = analyticsEnabled;
            if (sessionAnalyticsMode != 0 || featureUsageEnabled || analyticsEnabled) {
                // Nothing more is set up unless at least one of the three features is on. The
                // consent timeout defaults to 5 seconds.
                long timeoutSeconds = applicationMetadata.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_CONSENT_TIMEOUT_SECONDS", 5L);
                analytics.consent = new AnalyticsConsent(context, timeoutSeconds);
                String packageName = context.getPackageName();
                String prefsName = Strings.concat(packageName, ".client_cast_analytics_data");
                // getLong without a default returns 0 for a missing key, so the upload mode is 2
                // only when the flag is present and non-zero, else 1.
                analytics.uploadMode = applicationMetadata.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") != 0 ? 2 : 1;
                TransportContextFactory.initialize(context);
                analytics.transport = TransportContextFactory.getInstance().createTransport(xp0.e).getTransport("CAST_SENDER_SDK", new wg2("proto"), LogEventEncoder.TRANSFORMER);
                if (applicationMetadata.containsKey("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")) {
                    analytics.bucketSize = applicationMetadata.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE");
                }
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(prefsName, 0);
                if (sessionAnalyticsMode != 0) {
                    // Requests the two status-code dictionaries without auto-resolution and
                    // handles the reply on the direct executor.
                    String[] strArr = {"com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR", "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"};
                    ApiCallBuilder callBuilder = ApiCall.builder();
                    callBuilder.runner = new YandexDiskClient(8, apiClient, strArr);
                    callBuilder.features = new ApiFeature[]{CastFeatures.SESSION_STATUS_CODES};
                    callBuilder.autoResolve = false;
                    callBuilder.methodKey = 8426;
                    n5b task = apiClient.execute(0, callBuilder.build());
                    task.e(DirectExecutor.INSTANCE, new SessionErrorCodesListener(analytics, packageName, sessionAnalyticsMode, sharedPreferences));
                }
                if (featureUsageEnabled) {
                    ThemeAndFontUtils.checkNotNullReference(sharedPreferences);
                    FeatureUsageTracker tracker;
                    // The tracker is created once under the class lock. Later calls reuse it with
                    // the prefs, analytics and package it was first built with.
                    synchronized (FeatureUsageTracker.class) {
                        tracker = FeatureUsageTracker.instance;
                        if (tracker == null) {
                            tracker = new FeatureUsageTracker(sharedPreferences, analytics, packageName);
                            FeatureUsageTracker.instance = tracker;
                        }
                    }
                    String packageName2 = tracker.packageName;
                    String string = tracker.prefs.getString("feature_usage_sdk_version", null);
                    String string2 = tracker.prefs.getString("feature_usage_package_name", null);
                    // In-memory sets are emptied first, so each call rebuilds them from the
                    // preferences.
                    tracker.detectedFeatures.clear();
                    tracker.reportedFeatures.clear();
                    tracker.lastReportTime = 0;
                    // Stored usage is kept only if the same SDK version wrote it for the same
                    // package. Otherwise all timestamp keys and the last report time are wiped,
                    // and the current version and package are saved.
                    if (FeatureUsageTracker.SDK_VERSION.equals(string) && packageName2.equals(string2)) {
                        tracker.lastReportTime = tracker.prefs.getLong("feature_usage_last_report_time", 0);
                        long currentTimeMillis = System.currentTimeMillis();
                        HashSet hashSet = new HashSet();
                        for (String str : tracker.prefs.getAll().keySet()) {
                            if (str.startsWith("feature_usage_timestamp_")) {
                                long timestamp = tracker.prefs.getLong(str, 0);
                                // Entries older than 14 days are dropped
                                if (timestamp == 0 || currentTimeMillis - timestamp <= 1209600000) {
                                    if (str.startsWith("feature_usage_timestamp_reported_feature_")) {
                                        // Both prefixes are 41 characters (24 for
                                        // "feature_usage_timestamp_" plus 17), so substring(41)
                                        // leaves the feature name. Unknown names are skipped, and
                                        // a reported feature also counts as detected.
                                        CastFeature feature = FeatureUsageTracker.featureFromName(str.substring(41));
                                        if (feature != null) {
                                            tracker.reportedFeatures.add(feature);
                                            tracker.detectedFeatures.add(feature);
                                        }
                                    } else if (str.startsWith("feature_usage_timestamp_detected_feature_")) {
                                        CastFeature feature = FeatureUsageTracker.featureFromName(str.substring(41));
                                        if (feature != null) {
                                            tracker.detectedFeatures.add(feature);
                                        }
                                    }
                                } else {
                                    // Expired keys are removed only after the scan ends; the
                                    // report task is posted after that.
                                    hashSet.add(str);
                                }
                            }
                        }
                        tracker.removeKeys(hashSet);
                        tracker.handler.post(tracker.reportTask);
                    } else {
                        HashSet hashSet2 = new HashSet();
                        for (String str2 : tracker.prefs.getAll().keySet()) {
                            if (str2.startsWith("feature_usage_timestamp_")) {
                                hashSet2.add(str2);
                            }
                        }
                        hashSet2.add("feature_usage_last_report_time");
                        tracker.removeKeys(hashSet2);
                        tracker.prefs.edit().putString("feature_usage_sdk_version", FeatureUsageTracker.SDK_VERSION).putString("feature_usage_package_name", packageName2).apply();
                    }
                    FeatureUsageTracker.recordUsage(CastFeature.CAST_CONTEXT);
                }
                if (CastAnalytics.enabled) {
                    // The registry is created at most once; later calls find it and return.
                    synchronized (AnalyticsRegistry.class) {
                        if (AnalyticsRegistry.instance != null) {
                            return;
                        }
                        AnalyticsRegistry registry = new AnalyticsRegistry(0);
                        new ConcurrentHashMap<>();
                        AnalyticsRegistry.instance = registry;
                    }
                    return;
                }
                return;
            }
            return;
        }
        return;
    }

    @Override
    public boolean shouldRunUiThreadStartUpTasks() {
        return ((WebViewStartUpConfig) target).shouldRunUiThreadStartUpTasks();
    }

    @Override
    public Object create() {
        // Each call wraps the Application from the ValueHolder in a new AppModule.
        Application app = (Application) ((ValueHolder) target).value;
        return new AppModule(app);
    }
}
