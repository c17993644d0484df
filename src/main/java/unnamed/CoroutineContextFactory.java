/*
 * Combines an abstract set of drag and edge callbacks for subclasses to implement with static
 * helpers used elsewhere in the app. Most callbacks are only declared, some with empty or zero
 * defaults; notifyEdgeStateChanged reposts an edge state to the main thread before calling the
 * subclass. The static helpers cover main-thread access, single-element coroutine context
 * arithmetic, argument checks, lenient string formatting, quiet closing of resources, and parsing
 * motion easing and springs from theme attributes. They also cover a trial check built on a stored
 * install time and version-dependent compatibility wrappers. The feature flags and the analytics
 * flag are mutable static state shared by every caller.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.graphics.PathParser;
import androidx.dynamicanimation.animation.SpringForce;

import com.google.firebase.analytics.FirebaseAnalytics;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public abstract class CoroutineContextFactory {

    public abstract void onEdgeStateChanged(int state);

    public abstract void onViewPositionChanged(@NonNull View view, int left, int top);

    public abstract void onViewReleased(@NonNull View view, float xVelocity, float yVelocity);

    /**
     * No-op default, so subclasses override only the notifications they need.
     */
    public void onDragSettled(boolean isOpen) {
    }

    public void onViewDragStarted() {
    }

    public abstract void onDragEnded();

    public abstract void onTypefaceChanged(Typeface typeface);

    public abstract void onDragCompleted();

    public abstract void onEdgeDragStarted(int edge);

    public void onEdgeTouched(int edge, int pointer) {
    }

    public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
    }

    /**
     * Posts to the main looper rather than calling directly, so onEdgeStateChanged always runs
     * later on the main thread, even when this is called from the main thread. A new Handler is
     * created on each call.
     */
    public void notifyEdgeStateChanged(int edgeState) {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(() -> {
            onEdgeStateChanged(edgeState);
        });
    }

    public abstract void onViewDragStateChanged(int state);

    public abstract boolean tryCaptureView(@NonNull View child, int pointerId);

    public abstract boolean isDismissable();

    public abstract void setDismissable(boolean dismissable);

    public abstract int clampViewPositionHorizontal(@NonNull View child, int left);

    public abstract int clampViewPositionVertical(@NonNull View child, int top);

    /**
     * Default range of 0 for any child; subclasses that allow horizontal dragging override it.
     */
    public int getViewHorizontalDragRange(@NonNull View child) {
        return 0;
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    /**
     * Lazily cached by isMainThread on first use; it is not guarded by a lock.
     */
    public static Thread mainThread;
    /**
     * Volatile so the double-checked initialization in getMainHandler publishes a fully
     * constructed Handler to other threads.
     */
    public static volatile Handler mainHandler;
    /**
     * Each marker is its own object, so the markers stay distinct from one another and from
     * ordinary values.
     */
    public static final MarkerSymbol NONE = new MarkerSymbol("NONE", 1);
    /**
     * Monitor used only to serialize the first creation of mainHandler.
     */
    public static final Object lock = new Object();
    public static final MarkerSymbol PENDING = new MarkerSymbol("PENDING", 1);
    public static final MarkerSymbol REMOVED_TASK = new MarkerSymbol("REMOVED_TASK", 1);
    public static final MarkerSymbol CLOSED_EMPTY = new MarkerSymbol("CLOSED_EMPTY", 1);

    /**
     * Compares by identity with the thread of the main looper, fetched once and then cached.
     */
    public static boolean isMainThread(Thread thread) {
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        return thread == mainThread;
    }

    public static Handler getMainHandler() {
        // The first check skips locking once the handler exists; the second, inside the lock,
        // stops two racing threads from both creating one.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }


    /**
     * Treats the element as a one-element context: removing its own key leaves the empty context,
     * and removing any other key leaves the element unchanged.
     */
    public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key<?> key) {
        if (ActivityOptionsFactory.isEqual(element.getKey(), key)) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return element;
    }

    public static CoroutineContext plus(CoroutineContext.Element element, CoroutineContext context) {
        CoroutineContext elementContext = element;
        // Adding the empty context changes nothing, so the element itself is returned without
        // building a combined context.
        return context == EmptyCoroutineContext.INSTANCE ? elementContext : elementContext.plus(context);
    }

    /**
     * The key is checked first, so when both key and value are null the key case is the one
     * reported.
     */
    public static void checkEntry(Object key, Object value) {
        if (key == null) {
            ErrorHelper.nullPointer(DeviceUtils.prefixed(value, "null key in entry: null="));
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    /**
     * Zero is accepted; only values below zero are rejected.
     */
    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /**
     * Returns the element only when its key matches the requested key, otherwise null, as a
     * one-element context lookup would.
     */
    public static CoroutineContext.Element getElement(CoroutineContext.Element element, CoroutineContext.Key<?> key) {
        if (ActivityOptionsFactory.isEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    /**
     * Replaces each %s in order with the next argument, and does not throw when an argument's
     * toString fails. Example: "v=%s" with (1, 2) gives "v=1 [2]", and "a %s b %s" with ("x")
     * gives "a x b %s". The args array is overwritten in place with the string forms.
     */
    public static String lenientFormat(String template, Object... args) {
        Object value;
        // A null template becomes the text "null" instead of failing.
        String text = String.valueOf(template);
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                value = "null";
            } else {
                try {
                    value = arg.toString();
                } catch (Exception e) {
                    String name = arg.getClass().getName();
                    String identity = name + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for ".concat(identity), e);
                    value = TemplateUtils.concatToBuilder("<", identity, " threw ") + e.getClass().getName() + ">";
                }
            }
            args[i] = value;
        }
        // Initial capacity is a guess of 16 characters per argument on top of the template length.
        StringBuilder sb = new StringBuilder(args.length * 16 + text.length());
        int start = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            int placeholder = text.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            sb.append(text, start, placeholder);
            sb.append(args[argIndex]);
            argIndex++;
            // Skips the two characters of "%s" before searching for the next placeholder.
            start = placeholder + 2;
        }
        sb.append(text, start, text.length());
        // Arguments without a placeholder are appended in brackets
        if (argIndex < args.length) {
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int next = argIndex + 1; next < args.length; next++) {
                sb.append(", ");
                sb.append(args[next]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Swallows every Throwable from close, including errors, so a cleanup path cannot throw; a
     * null cursor is ignored.
     */
    public static final void closeQuietly(@Nullable Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable unused) {
            }
        }
    }

    public static final void closeQuietly(@Nullable ParcelFileDescriptor parcelFileDescriptor) {
        if (parcelFileDescriptor != null) {
            try {
                parcelFileDescriptor.close();
            } catch (Throwable unused) {
            }
        }
    }

    public static final void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable unused) {
            }
        }
    }

    public static final void closeQuietly(@Nullable AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                DeviceUtils.closeAutoCloseable(autoCloseable);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Copies until read returns -1, writing only the n bytes actually read each time. Neither
     * stream is flushed or closed here; the caller keeps ownership of both.
     */
    public static final void copy(@NonNull InputStream input, @NonNull OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
    }

    public static final void releaseQuietly(@Nullable MediaMetadataRetriever retriever) {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    public static final File toFile(Uri uri) throws InvalidUriException {
        if (!uri.getScheme().equals("file")) {
            throw new InvalidUriException("Scheme must be 'file'");
        }
        if (!TextUtils.isEmpty(uri.getQuery())) {
            throw new InvalidUriException("Did not expect uri to have query");
        }
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            throw new InvalidUriException("Did not expect uri to have authority");
        }
        return new File(uri.getPath());
    }

    /**
     * Bounds are inclusive, so 0 and 1 are accepted. Float.parseFloat trims surrounding
     * whitespace, so tokens such as " 0.2" taken from "a, b" lists still parse.
     */
    public static float parseControlPoint(String[] tokens, int index) {
        float value = Float.parseFloat(tokens[index]);
        if (value < 0.0F || value > 1.0F) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + value);
        } else {
            return value;
        }
    }

    /**
     * An attribute the theme does not resolve gives the default.
     * A string not written as cubic-bezier(...) or path(...) is loaded as an interpolator
     * resource.
     */
    public static TimeInterpolator resolveMotionEasing(@NonNull Context context, int id, TimeInterpolator defaultInterpolator) {
        String[] tokens;
        TypedValue easing = new TypedValue();
        if (!context.getTheme().resolveAttribute(id, easing, true)) {
            return defaultInterpolator;
        } else if (easing.type == TypedValue.TYPE_STRING) {
            String easingStr = String.valueOf(easing.string);
            if (!isFunctionCall(easingStr, "cubic-bezier") && !isFunctionCall(easingStr, "path")) {
                return AnimationUtils.loadInterpolator(context, easing.resourceId);
            } else if (isFunctionCall(easingStr, "cubic-bezier")) {
                // Strips the name, the opening parenthesis and the closing one before splitting.
                // Example: "cubic-bezier(0.4,0,0.2,1)" yields the four tokens 0.4, 0, 0.2 and 1,
                // which become the two control points of a PathInterpolator.
                tokens = easingStr.substring("cubic-bezier".length() + 1, easingStr.length() - 1).split(",");
                if (tokens.length == 4) {
                    float cp1x = parseControlPoint(tokens, 0);
                    float cp1y = parseControlPoint(tokens, 1);
                    float cp2x = parseControlPoint(tokens, 2);
                    float cp2y = parseControlPoint(tokens, 3);
                    return new PathInterpolator(cp1x, cp1y, cp2x, cp2y);
                } else {
                    ErrorHelper.illegalArgument(tokens.length, "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
                    return null;
                }
            } else if (isFunctionCall(easingStr, "path")) {
                String pathData = StringHelper.slice(1, 5, easingStr);
                return new PathInterpolator(PathParser.createPathFromPathData(pathData));
            } else {
                Assertions.illegalArgument("Invalid motion easing type: ".concat(easingStr));
                return null;
            }
        } else {
            Assertions.illegalArgument("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
        }
    }

    /**
     * Requires both the "name(" prefix and a trailing ")"; a bare name or an unclosed call does
     * not match.
     */
    public static boolean isFunctionCall(String maybeFunctionCall, String functionName) {
        return maybeFunctionCall.startsWith(functionName + "(") && maybeFunctionCall.endsWith(")");
    }

    /**
     * A stored value of 0 means no install time has been recorded yet. In that case the package's
     * first install time is used, or the current time if that lookup fails, and the result is
     * written back under the same key.
     */
    public static final long getAppInstallTime(Context context) {
        long installTime = context.getSharedPreferences(PreferenceManager2.getPreferencesName(context), 0)
                .getLong("app_install_time", 0L);
        if (installTime == 0L) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                installTime = packageInfo.firstInstallTime;
            } catch (Throwable th) {
                Calendar calendar = Calendar.getInstance();
                installTime = calendar.getTimeInMillis();
            }

            PreferenceUtils.setDefaultPreference(installTime, "app_install_time");
        }
        return installTime;
    }

    public static final boolean isTrialExpired() {
        DocumentsApplication documentsApplication = DocumentsApplication.instance;
        Context appContext = documentsApplication.getAppContext();
        long appInstallTime = getAppInstallTime(appContext);

        // Integer division floors to whole days, and Math.abs counts a clock set before the
        // install time as elapsed time. Example: 36 hours elapsed gives 1 day.
        int daysFromNow = (int) (Math.abs(System.currentTimeMillis() - appInstallTime) / (1000 * 60 * 60 * 24));

        int daysForTrial = PreferenceUtils.getIntPreference(7, "trail_period_days");
        int daysForTrialExtension = PreferenceUtils.getIntPreference(0, "TRIAL_EXTENSION_DAYS");
        // Defaults to 7 trial days plus 0 extension days. Example: with a total of 7, 6.9 days
        // elapsed gives 6 and is not expired, while exactly 7 days gives 7 and is expired. With a
        // total of 1, it takes 2 whole days.
        daysForTrial = daysForTrial + daysForTrialExtension;
        // A one-day trial only expires once the full day has passed
        if(daysForTrial == 1) {
            return daysFromNow > daysForTrial;
        } else {
            return daysFromNow >= daysForTrial;
        }
    }

    public static boolean featureH = false;
    public static boolean  featureI = false;
    public static boolean featureJ = false;
    public static boolean  featureK = false;
    public static boolean  featureL = false;
    public static boolean featureN = false;
    public static boolean featureO = false;
    public static boolean  featureP = false;
    public static boolean  featureQ = false;
    public static boolean  featureR = false;
    public static boolean  featureS = false;
    public static boolean  featureT = false;
    public static boolean  featureU = false;
    public static boolean featureV = false;
    public static boolean  featureW = false;
    public static boolean  featureX = false;
    public static boolean featureZ = false;

    public static final boolean isAnyFeatureEnabled(){
        // Only seven of the flags count here; setting any of the others leaves the result false.
        return  (featureH || featureI || featureL || featureN || featureQ || featureK || featureS);
    }

    public static String pendingValue = null;
    public static boolean analyticsDeviceTypeSet = false;

    public static final void setAnalyticsDeviceType(boolean authenticated){
        String deviceType;
        // Acts only when the value changes. Since the flag starts false, a first call with false
        // does nothing, and a first call with true records true and enqueues the DeviceType user
        // property.
        if(analyticsDeviceTypeSet == authenticated){
            return;
        }
        analyticsDeviceTypeSet = authenticated;
        deviceType = ActivityStates.deviceTypeName();
        // Nothing is sent when either the manager instance or its analytics object is absent, but
        // the flag is still updated, so a later call with the same value will not retry.
        if (AnalyticsManager.instance != null) {
            FirebaseAnalytics analytics = AnalyticsManager.firebaseAnalytics;
            if (analytics != null) {
                AnalyticsClient client = analytics.a;
                client.enqueue(new UserPropertyTask(client, null, "DeviceType", deviceType, false));
            }
        }
    }

    /**
     * Like closeQuietly, ignores null and swallows anything thrown by flush.
     */
    public static final void flushQuietly(@Nullable Flushable flushable) {
        if (flushable != null) {
            try {
                flushable.flush();
            } catch (Throwable ignored) {
            }
        }

    }
    /**
     * SDK 26 and above.
     */
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void setViewTooltip(View view, CharSequence tooltipText) {
        if (isOreoOrLater()) {
            TooltipHelper.setTooltip(view, tooltipText);
        } else {
            TooltipCompat.setTooltipText(view, tooltipText);
        }
    }

    /**
     * Wraps the executor so coroutines dispatched there run on its threads.
     */
    public static final CoroutineDispatcher asCoroutineDispatcher(Executor source) {
        return ExecutorsKt.from(source);
    }
    // null is stored as a marker value
    public static final BoxedValue wrapValue(@Nullable Object value) {
        return new BoxedValue(value == null ? DocumentUriBuilder.NULL_VALUE : value);
    }
    /**
     * Reads the spring style named by the theme attribute, or falls back to the built-in fast
     * spatial spring style when the theme does not define it.
     */
    public static SpringForce loadSpringSpec(Context context) {
        TypedValue springStyleResId =
                ResultUtils.resolveAttribute(context.getTheme(), R.attr.motionSpringFastSpatial);
        TypedArray attributes;
        if (springStyleResId == null) {
            attributes = context.obtainStyledAttributes(null, R.styleable.MaterialSpring, 0,
                    R.style.Motion_Material3_Spring_Standard_Fast_Spatial);
        } else {
            attributes = context.obtainStyledAttributes(springStyleResId.resourceId, R.styleable.MaterialSpring);
        }
        SpringForce spec = new SpringForce();
        try {
            // Float.MIN_VALUE is the "not set" sentinel; it is the smallest positive float, so a
            // real stiffness or damping is never mistaken for it. Indices 1 and 0 refer to the
            // MaterialSpring styleable.
            float stiffness = attributes.getFloat(1, Float.MIN_VALUE);
            if (stiffness == Float.MIN_VALUE) {
                throw new IllegalArgumentException(
                        "A MaterialSpring style must have stiffness value.");
            }

            float damping = attributes.getFloat(0, Float.MIN_VALUE);
            if (damping == Float.MIN_VALUE) {
                throw new IllegalArgumentException(
                        "A MaterialSpring style must have a damping value.");
            }
            spec.setStiffness(stiffness);
            spec.setDampingRatio(damping);
        } finally {
            // Recycled in finally so the TypedArray is released even when a missing value throws.
            attributes.recycle();
        }
        return spec;
    }
    /**
     * On SDK 34 and later uses the typed getter. Older versions use the untyped getter and discard
     * any value that is not an instance of clazz; a missing key also gives null, because
     * isInstance is false for null.
     */
    public static <T> T getParcelableCompat(
            @NonNull Bundle bundle, @NonNull String key, @NonNull Class<T> clazz) {
        Object parcelable;
        if (Build.VERSION.SDK_INT >= 34) {
            parcelable = bundle.getParcelable(key, clazz);
        } else {
            parcelable = bundle.getParcelable(key);
            if (!clazz.isInstance(parcelable)) {
                parcelable = null;
            }
        }
        return (T) parcelable;
    }
}
