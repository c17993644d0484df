/*
 * Gathers static helpers in a few groups: MIME-type matching against filter lists, argument, index
 * and state checks that throw through Assertions and ExceptionThrower with lenientFormat messages,
 * and crash logging through an optional static CrashReporter. Further groups cover theme-aware
 * resource lookups, RecyclerView scrollbar metrics, SQLite table checks and permission tightening,
 * resource closing, and change notifications for a documents provider. The instance side is small:
 * subclasses supply computeValue, whose string toString returns. The logging helpers read the
 * shared static logger field. Until something sets it, messages are dropped and errors go to
 * stderr.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import android.provider.DocumentsContract;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;

import com.google.common.base.Supplier;

import dev.seltadex.apps.anexplorer.R;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class ErrorLogger implements Decoder3 {
    //<editor-fold defaultstate="collapsed" desc="static variable">
    public static final String[] MIME_TYPES_ALL = {"image/*", "video/*", "audio/*", "application/vnd.android.package-archive", "application/pdf"};
    /**
     * Media-only subset of MIME_TYPES_ALL: the image, video and audio wildcards, without the APK
     * and PDF types.
     */
    public static final String[] MIME_TYPES_MEDIA = new String[]{"image/*", "video/*", "audio/*"};
    public static final String[] MIME_TYPES_APK = {"application/vnd.android.package-archive"};

    public static final Limiter DEFAULT_LIMITER = new Limiter(7);
    /**
     * Shared reporter read by logMessage and logError. While it is null, messages are dropped and
     * errors are printed to stderr.
     */
    public static CrashReporter logger;
    //</editor-fold>

    public final int kind;

    public ErrorLogger() {
        kind = 9;
    }

    /**
     * Supplies the object whose string form toString returns.
     */
    public abstract Object computeValue();

    @Override
    public String toString() {
        // The only constructor sets kind to 9, so the first case always applies.
        switch (this.kind) {
            case 9: {
                // A null from computeValue throws NullPointerException here.
                return computeValue().toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Builds a ViewModel by reflection through the class's no-argument constructor. A missing
     * constructor, a non-public one, or a failed instantiation is reported as a runtime error
     * whose message names the class.
     */
    public static ViewModel createInstance(Class clazz) {
        Constructor constructor;
        try {
            try {
                constructor = clazz.getDeclaredConstructor(new Class[0]);
            } catch (NoSuchMethodException e) {
                ExceptionThrower.throwRuntimeWithCause(DeviceUtils.concatClass(clazz, "Cannot create an instance of "), e);
                return null;
            }
            // getDeclaredConstructor also finds private and protected constructors, so only a
            // public one is invoked. Any other falls through to the error below.
            if (Modifier.isPublic(constructor.getModifiers())) {
                try {
                    return (ViewModel) constructor.newInstance(new Object[0]);
                } catch (InstantiationException e) {
                    ExceptionThrower.throwRuntimeWithCause(DeviceUtils.concatClass(clazz, "Cannot create an instance of "), e);
                    return null;
                } catch (IllegalAccessException e) {
                    ExceptionThrower.throwRuntimeWithCause(DeviceUtils.concatClass(clazz, "Cannot create an instance of "), e);
                    return null;
                }
            }
            // Reached when the no-argument constructor exists but is not public.
            ExceptionThrower.throwRuntime(DeviceUtils.concatClass(clazz, "Cannot create an instance of "));
            return null;
        } catch (Throwable th) {
            // Any Throwable is rethrown unchanged and without wrapping, including the checked
            // InvocationTargetException that a throwing constructor causes.
            throw sneakyThrow(th);
        }
    }

    public static final void logMessage(String message) {
        // Reads the field once into a local, so a concurrent reset to null between the check and
        // the call cannot cause a NullPointerException.
        CrashReporter reporter = logger;
        if (reporter != null) {
            reporter.core.log(message);
        }
    }

    /**
     * Example: key "user" and value "42" log "user:42". A null key or value appears as the text
     * null.
     */
    public static final void logPair(String key, String value) {
        logMessage(key + ":" + value);
    }

    /**
     * Without a reporter the trace always goes to stderr, whatever record is. With a reporter,
     * record decides whether it is recorded.
     */
    public static final void logError(Throwable throwable, boolean record) {
        CrashReporter reporter = logger;
        if (reporter == null) {
            throwable.printStackTrace();
        } else if (record) {
            CrashReporterCore core = reporter.core;
            Map map = Collections.EMPTY_MAP;
            core.recordException(throwable);
        }
    }

    /**
     * Wraps a supplier in MemoizingProvider or, when it is Serializable, in
     * SerializableMemoizingProvider. A supplier that is already of either wrapper type is returned
     * as is, so repeated calls do not nest wrappers.
     */
    public static Supplier toSerializable(Supplier provider) {
        if (provider instanceof MemoizingProvider) {
            return provider;
        }
        if (provider instanceof SerializableMemoizingProvider) {
            return provider;
        }
        return provider instanceof Serializable ? new SerializableMemoizingProvider(provider) : new MemoizingProvider(provider);
    }

    /**
     * Walks from the view up through its View parents and returns the first
     * SavedStateRegistryOwner stored under the view_tree_saved_state_registry_owner tag. It
     * returns null when the view is null or when the walk reaches a parent that is not a View, as
     * happens above the root view.
     */
    public static final SavedStateRegistryOwner findViewTreeOwner(View view) {
        View parentView;
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
            SavedStateRegistryOwner owner = tag instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) tag : null;
            if (owner != null) {
                return owner;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                parentView = (View) parent;
            } else {
                parentView = null;
            }
            view = parentView;
        }
        return null;
    }

    /**
     * Resumes continuation with Unit through its intercepted dispatcher in cancellable mode. If
     * that resume throws, the failure is delivered to task and rethrown by resumeWithException, so
     * the caller still sees it.
     */
    public static final void resumeSafely(Continuation continuation, Continuation task) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), (Object) Unit.INSTANCE);
            return;
        } catch (Throwable th) {
            resumeWithException(task, th);
            // resumeWithException always rethrows
            throw null;
        }
    }

    /**
     * Unwraps a WrappedThrowable to its inner throwable, completes continuation with that failure,
     * and then rethrows it. This method never returns normally: even a throw from resumeWith
     * itself is rethrown by the catch.
     */
    public static final void resumeWithException(Continuation continuation, Throwable th) {
        try {
            if (th instanceof WrappedThrowable) {
                th = ((WrappedThrowable) th).throwable;
            }
            continuation.resumeWith(ResultKt.createFailure(th));
            throw th;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Prefers loading the attribute's resource id through AppCompatResources. It falls back to the
     * TintTypedArray's own getColorStateList when the attribute is absent, its resource id is 0,
     * or AppCompat returns null.
     */
    public static ColorStateList getColorStateListAttr(Context context, TintTypedArray attributes, int attr) {
        ColorStateList colorStateList;
        int resourceId;
        TypedArray typedArray = attributes.getWrappedTypeArray();
        if (typedArray.hasValue(attr) && (resourceId = typedArray.getResourceId(attr, 0)) != 0 && (colorStateList = AppCompatResources.getColorStateList(context, resourceId)) != null) {
            return colorStateList;
        }
        return attributes.getColorStateList(attr);
    }

    /**
     * Same lookup order as getColorStateListAttr, but on a plain TypedArray.
     */
    public static ColorStateList getColorStateListFromArray(Context context, TypedArray array, int index) {
        ColorStateList colorStateList;
        int resourceId;
        if (array.hasValue(index) && (resourceId = array.getResourceId(index, 0)) != 0 && (colorStateList = AppCompatResources.getColorStateList(context, resourceId)) != null) {
            return colorStateList;
        }
        return array.getColorStateList(index);
    }

    /**
     * Returns a pixel size for the attribute at index, using defaultValue when no dimension can be
     * read.
     */
    public static int getDimensionPixelSizeAttr(Context context, TypedArray array, int index, int defaultValue) {
        TypedValue outValue = new TypedValue();
        // The value points at a theme attribute, so it is resolved against the context's theme.
        if (array.getValue(index, outValue) && outValue.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray themeArray = context.getTheme().obtainStyledAttributes(new int[]{outValue.data});
            int dimensionPixelSize = themeArray.getDimensionPixelSize(0, defaultValue);
            // Releases the temporary styled array before returning, as TypedArray instances must
            // be recycled after use.
            themeArray.recycle();
            return dimensionPixelSize;
        }
        // A direct dimension, or a missing value that yields defaultValue.
        return array.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Same lookup order as the color helpers: the AppCompat drawable for a non-zero resource id
     * first, otherwise the array's own getDrawable.
     */
    public static Drawable getDrawableFromArray(Context context, TypedArray array, int index) {
        Drawable drawable;
        int resourceId;
        if (array.hasValue(index) && (resourceId = array.getResourceId(index, 0)) != 0 && (drawable = AppCompatResources.getDrawable(context, resourceId)) != null) {
            return drawable;
        }
        return array.getDrawable(index);
    }

    /**
     * Returns null below API 31, where Display.getRoundedCorner does not exist, and when the
     * display reports no corner at that position. The reported position is copied only if it is 0
     * to 3; any other value raises an illegal argument naming the value.
     */
    public static CornerInfo getRoundedCornerInfo(Display display, int position) {
        if (Build.VERSION.SDK_INT < 31) {
            return null;
        }
        RoundedCorner roundedCorner = display.getRoundedCorner(position);
        if (roundedCorner == null) {
            return null;
        }
        int cornerPosition = roundedCorner.getPosition();
        int corner;
        if (cornerPosition == 0) {
            corner = 0;
        } else if (cornerPosition == 1) {
            corner = 1;
        } else if (cornerPosition == 2) {
            corner = 2;
        } else if (cornerPosition == 3) {
            corner = 3;
        } else {
            Assertions.throwIllegalArgument(DeviceUtils.concatInt(cornerPosition, "Invalid position: "));
            return null;
        }
        return new CornerInfo(corner, roundedCorner.getRadius(), roundedCorner.getCenter());
    }

    /**
     * Returns a CompletableDeferred with no parent job that is already completed with obj, so
     * awaiting it yields obj at once.
     */
    public static final CompletableDeferred newHolder(Object obj) {
        CompletableDeferred continuation = CompletableDeferredKt.CompletableDeferred((Job) null);
        continuation.complete(obj);
        return continuation;
    }

    /**
     * Checks only the direct children of container, not nested groups, and keeps them in child
     * order. A TextView matches when TextUtils.equals finds its text equal to text, comparing
     * contents and treating two nulls as equal.
     */
    public static ArrayList findTextViews(ViewGroup container, CharSequence text) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if (TextUtils.equals(textView.getText(), text)) {
                    arrayList.add(textView);
                }
            }
        }
        return arrayList;
    }

    /**
     * True at a font scale of 1.3 or more: 1.3 itself counts as large, 1.15 does not.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * When expression is false, throws an illegal argument whose message lenientFormat fills from
     * p1 and p2. The message is only built on failure.
     */
    public static void checkArgumentInts(String errorMessageTemplate, int p1, int p2, boolean expression) {
        if (expression) {
            return;
        }
        Assertions.throwIllegalArgument(CoroutineContextFactory.lenientFormat(errorMessageTemplate, Integer.valueOf(p1), Integer.valueOf(p2)));
    }

    /**
     * Same as checkArgumentInts with one long, but the value comes before the template in the
     * parameter list.
     */
    public static void checkArgumentLong(long p1, String errorMessageTemplate, boolean expression) {
        if (expression) {
            return;
        }
        Assertions.throwIllegalArgument(CoroutineContextFactory.lenientFormat(errorMessageTemplate, Long.valueOf(p1)));
    }

    /**
     * Two-long form of the same check. Both values precede the template.
     */
    public static void checkArgumentLongs(long p1, long p2, String errorMessageTemplate, boolean expression) {
        if (expression) {
            return;
        }
        Assertions.throwIllegalArgument(CoroutineContextFactory.lenientFormat(errorMessageTemplate, Long.valueOf(p1), Long.valueOf(p2)));
    }

    /**
     * Fills the template with id, boxed to Integer, only when expression is false.
     */
    public static void checkArgumentBool(String errorMessageTemplate, boolean expression, int id) {
        if (expression) {
            return;
        }
        Assertions.throwIllegalArgument(CoroutineContextFactory.lenientFormat(errorMessageTemplate, id));
    }

    /**
     * A negative start or an end past the size is out of bounds; a start past the end is an
     * illegal argument. Example: (2, 5, 4) is out of bounds, (3, 2, 4) is an illegal argument.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start >= 0 && end <= size) {
            if (start > end) {
                Assertions.throwIllegalArgument(DeviceUtils.concatPair(start, end, "startIndex: ", " > endIndex: "));
            }
        } else {
            ExceptionThrower.throwOutOfBounds(size, DeviceUtils.concatTriple(start, end, "startIndex: ", ", endIndex: ", ", size: "));
        }
    }

    /**
     * Failure goes to ExceptionThrower.throwIllegalArgument with no message, whereas
     * checkStateNoMessage uses throwIllegalState.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            ExceptionThrower.throwIllegalArgument();
        }
    }

    /**
     * Valid when 0 <= index < size, so index 5 with size 5 fails. A negative size with a non-negative
     * index gives an illegal argument, not IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int index, int size) {
        String message;
        if (index < 0 || index >= size) {
            if (index < 0) {
                message = CoroutineContextFactory.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index));
            } else if (size < 0) {
                Assertions.throwIllegalArgument(DeviceUtils.concatInt(size, "negative size: "));
                return;
            } else {
                message = CoroutineContextFactory.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * The message is formatted only when value is null.
     */
    public static void checkNotNullFormatted(Object value, String errorMessageTemplate, Object errorMessageArg) {
        if (value != null) {
            return;
        }
        ExceptionThrower.throwNullPointer(CoroutineContextFactory.lenientFormat(errorMessageTemplate, errorMessageArg));
    }

    public static void checkNotNullMessage(Object reference, String errorMessage) {
        if (reference != null) {
            return;
        }
        ExceptionThrower.throwNullPointer(errorMessage);
    }

    /**
     * Unlike checkElementIndex, index may equal size, since it names a position between or after
     * elements. Index 5 with size 5 passes; 6 fails.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index >= 0 && index <= size) {
            return;
        }
        ExceptionThrower.throwIndexOutOfBounds(formatIndexError(index, size, "index"));
    }

    /**
     * On failure the illegal argument carries errorMessage as given, without formatting.
     */
    public static void checkState(boolean expression, String errorMessage) {
        if (expression) {
            return;
        }
        Assertions.throwIllegalArgument(errorMessage);
    }

    /**
     * One-argument formatted form. The template is filled only on failure.
     */
    public static void checkStateFormatted(boolean expression, String errorMessageTemplate, Object errorMessageArg) {
        if (expression) {
            return;
        }
        Assertions.throwIllegalArgument(CoroutineContextFactory.lenientFormat(errorMessageTemplate, errorMessageArg));
    }

    /**
     * Two-argument formatted form, with the second argument typed as Comparable.
     */
    public static void checkStateComparable(boolean expression, String errorMessageTemplate, Object errorMessageArg1, Comparable errorMessageArg2) {
        if (expression) {
            return;
        }
        Assertions.throwIllegalArgument(CoroutineContextFactory.lenientFormat(errorMessageTemplate, errorMessageArg1, errorMessageArg2));
    }

    /**
     * Throws an illegal state with no message.
     */
    public static void checkStateNoMessage(boolean expression) {
        if (!expression) {
            ExceptionThrower.throwIllegalState();
        }
    }

    public static void requireNonNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Leaves the database file readable and writable by its owner only. It first clears read and
     * write for everyone, then grants both back to the owner. Each failed step is logged to
     * monitor.warnings and the later steps still run; nothing is thrown for them.
     */
    public static void restrictDatabaseAccess(DatabaseMonitor monitor, SQLiteDatabase sqliteDatabase) {
        if (monitor == null) {
            Assertions.throwIllegalArgument("Monitor must not be null");
            return;
        }
        MonitorChannel channel = monitor.warnings;
        File file = new File(sqliteDatabase.getPath());
        // Clearing comes before granting. Granting first and clearing after would remove the
        // owner's access as well.
        if (!file.setReadable(false, false)) {
            channel.log("Failed to turn off database read permission");
        }
        if (!file.setWritable(false, false)) {
            channel.log("Failed to turn off database write permission");
        }
        if (!file.setReadable(true, true)) {
            channel.log("Failed to turn on database read permission for owner");
        }
        if (!file.setWritable(true, true)) {
            channel.log("Failed to turn on database write permission for owner");
        }
    }

    /**
     * Builds a message for an index already known to be out of range. A negative index is reported
     * as such. Otherwise a non-negative size gives the greater-than-size message, while a negative
     * size throws an illegal argument instead of returning. Example: index 7 with size 5 takes the
     * greater-than-size message.
     */
    public static String formatIndexError(int index, int size, String indexDesc) {
        if (index < 0) {
            return CoroutineContextFactory.lenientFormat("%s (%s) must not be negative", indexDesc, Integer.valueOf(index));
        }
        if (size >= 0) {
            return CoroutineContextFactory.lenientFormat("%s (%s) must not be greater than size (%s)", indexDesc, Integer.valueOf(index), Integer.valueOf(size));
        }
        Assertions.throwIllegalArgument(DeviceUtils.concatInt(size, "negative size: "));
        return null;
    }

    /**
     * Valid when 0 <= start <= end <= size, and every failure is an IndexOutOfBoundsException. The
     * message blames start when start lies outside 0..size, then end when end lies outside it, and
     * otherwise reports end below start. Example: start 2, end 1, size 5 gives the
     * end-before-start message; start 6, end 7, size 5 blames start.
     */
    public static void checkPositionIndexesRange(int start, int end, int size) {
        String message;
        String endMessage;
        if (start < 0 || end < start || end > size) {
            if (start >= 0 && start <= size) {
                if (end < 0 || end > size) {
                    endMessage = formatIndexError(end, size, "end index");
                } else {
                    endMessage = CoroutineContextFactory.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
                }
                message = endMessage;
            } else {
                message = formatIndexError(start, size, "start index");
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Same rules as checkPositionIndexes, with fromIndex and toIndex named in the messages.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex >= 0 && toIndex <= size) {
            if (fromIndex > toIndex) {
                Assertions.throwIllegalArgument(DeviceUtils.concatPair(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
            }
        } else {
            ExceptionThrower.throwOutOfBounds(size, DeviceUtils.concatTriple(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: "));
        }
    }


    public static void checkCondition(String description, boolean expression) {
        if (expression) {
            return;
        }
        Assertions.fail(description);
    }

    /**
     * With a pending throwable, a failure from closing is added to it as suppressed, so the
     * original stays primary. The common ForkJoinPool is never shut down.
     */
    public static final void closeQuietly(AutoCloseable closeable, Throwable pending) {
        if (closeable == null) {
            return;
        }
        // With no pending throwable, close failures propagate to the caller.
        if (pending == null) {
            if (!(closeable instanceof AutoCloseable)) {
                if (closeable instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) closeable;
                    if (executorService == ForkJoinPool.commonPool()) {
                        return;
                    }
                    boolean isTerminated = executorService.isTerminated();
                    if (!isTerminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        while (!isTerminated) {
                            try {
                                isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                        return;
                    }
                    return;
                } else if (closeable instanceof TypedArray) {
                    ((TypedArray) closeable).recycle();
                    return;
                } else if (closeable instanceof MediaMetadataRetriever) {
                    try {
                        ((MediaMetadataRetriever) closeable).release();
                    } catch (java.io.IOException e) {
                        throw sneakyThrow(e);
                    }
                    return;
                } else if (closeable instanceof MediaDrm) {
                    ((MediaDrm) closeable).release();
                    return;
                } else {
                    ExceptionThrower.throwIllegalArgument();
                    return;
                }
            }
            try {
                closeable.close();
            } catch (Throwable e) {
                // Any failure from close, checked or not, is rethrown unchanged.
                throw sneakyThrow(e);
            }
        } else {
            try {
                // Here closeResource does the closing. Whatever it throws is attached to pending
                // and not rethrown, so the caller goes on propagating pending.
                DeviceUtils.closeResource(closeable);
            } catch (Throwable closeError) {
                ExceptionsKt.addSuppressed(pending, closeError);
            }
        }
    }

    /**
     * Returns 0 when the layout has no children, the state has no items, or either child is null.
     * Without smooth scrolling the extent counts items inclusively, so positions 3 and 7 give 5.
     */
    public static int getSpanCountBetween(RecyclerView.State scrollState, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        int span;
        if (layoutManager.getChildCount() != 0 && scrollState.getItemCount() != 0 && startChild != null && endChild != null) {
            if (!smoothScrollbarEnabled) {
                return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
            }
            // Pixel extent from the start of startChild to the end of endChild, capped at the total space.
            span = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild);
            return Math.min(orientation.getTotalSpace(), span);
        }
        return 0;
    }

    public static int getScrollOffsetBetween(RecyclerView.State scrollState, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || scrollState.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        // With reverseLayout, counts items after the later child: 20 items with max 14 gives 5.
        // Otherwise it uses the earlier position, never below 0.
        int itemsCount = reverseLayout ? Math.max(0, (scrollState.getItemCount() - maxPosition) - 1) : Math.max(0, minPosition);
        if (!smoothScrollbarEnabled) {
            return itemsCount;
        }
        // The average item size is the pixel span from startChild's start to endChild's end
        // divided by the inclusive item count. That average is multiplied by itemsCount, and the
        // distance that startChild's start lies before the start padding is added. Example: 500 px
        // over 5 items is 100 px each; 3 items before, with start padding at 0 and a decorated
        // start of -40, gives 40 + 300 = 340.
        return Math.round((orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)) + (Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)) / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1.0f)) * itemsCount);
    }

    /**
     * Returns 0 under the same empty or null conditions as the other scrollbar helpers.
     */
    public static int getScrollRangeBetween(RecyclerView.State scrollState, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || scrollState.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // Without smooth scrolling the range is just the item count.
            return scrollState.getItemCount();
        }
        // The average item pixel size over the inclusive span, times the item count, truncated.
        // Example: 500 px over 5 visible items with 20 items gives 2000.
        return (int) ((float) (orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)) / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1) * scrollState.getItemCount());
    }

    public static String ensureTrailingSlash(String path) {
        // Appends a slash unless the path already ends with one, so "a/b" becomes "a/b/" while
        // "a/b/" stays as is. A null path is passed to StringFormat.concat unchanged.
        return (path == null || !StringsKt.endsWith(path, "/", false)) ? StringFormat.concat(path, "/") : path;
    }

    /**
     * Cancels any running animation on the overlay, then fades its alpha to 0 over the
     * sd_close_animation_duration resource with a fast-out-slow-in curve. A hardware layer is used
     * during the fade, and OverlayHideAction runs when the fade ends.
     */
    public static void animateDismiss(DialOverlayView overlay, boolean immediately) {
        ViewPropertyAnimatorCompat runningAnimator = ViewCompat.animate(overlay);
        runningAnimator.cancel();
        ViewPropertyAnimatorCompat fadeOut = ViewCompat.animate(overlay);
        fadeOut.alpha(0.0f);
        View view = overlay;
        if (view != null) {
            // view.animate() returns the same animator that the compat wrapper drives, so
            // withLayer applies to this fade.
            view.animate().withLayer();
        }
        fadeOut.setDuration(overlay.getContext().getResources().getInteger(R.integer.sd_close_animation_duration));
        fadeOut.setInterpolator(new FastOutSlowInInterpolator());
        OverlayHideAction endAction = new OverlayHideAction(overlay, immediately);
        View view2 = overlay;
        if (view2 != null) {
            // The end action is attached only while the view is still referenced. It receives immediately.
            view2.animate().withEndAction(endAction);
        }
        fadeOut.start();
    }

    /**
     * Makes sure a table exists and holds the expected columns. The table is created from
     * createSql when SQLITE_MASTER has no row with its name; a failed lookup is logged and treated
     * as a missing table. Each comma-separated required column must then be present, and each
     * absent optional column gets its paired statement run. Leftover columns are only logged.
     */
    public static void verifyTableColumns(DatabaseMonitor monitor, SQLiteDatabase sqliteDatabase, String tableName, String createSql, String requiredColumns, String[] optionalColumns) {
        if (monitor == null) {
            Assertions.throwIllegalArgument("Monitor must not be null");
            return;
        }
        Cursor cursor = null;
        boolean tableExists = false;
        try {
            cursor = sqliteDatabase.query("SQLITE_MASTER", new String[]{"name"}, "name=?", new String[]{tableName}, null, null, null);
            // True only when a row with that name exists.
            tableExists = cursor.moveToFirst();
        } catch (SQLiteException e) {
            monitor.warnings.logFormatted("Error querying for table", tableName, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!tableExists) {
            // Runs outside the try blocks, so an exception from the create statement reaches the
            // caller without the error log below.
            sqliteDatabase.execSQL(createSql);
        }
        try {
            HashSet hashSet = new HashSet();
            // LIMIT 0 returns no rows, yet the cursor still reports the column names.
            Cursor columnsCursor = sqliteDatabase.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            try {
                Collections.addAll(hashSet, columnsCursor.getColumnNames());
            } finally {
                columnsCursor.close();
            }
            // Names are matched exactly, so with "a, b" the second required name is " b", space
            // included.
            for (String column : requiredColumns.split(",")) {
                // Removing each match leaves only unlisted columns in the set, and a name listed
                // twice fails on its second removal.
                if (!hashSet.remove(column)) {
                    throw new SQLiteException("Table " + tableName + " is missing required column: " + column);
                }
            }
            // pairs of column name and the statement that adds it
            if (optionalColumns != null) {
                // Entries come in pairs: a column name at an even index, followed by the statement
                // that adds that column.
                for (int i = 0; i < optionalColumns.length; i += 2) {
                    if (!hashSet.remove(optionalColumns[i])) {
                        sqliteDatabase.execSQL(optionalColumns[i + 1]);
                    }
                }
            }
            if (!hashSet.isEmpty()) {
                monitor.warnings.logFormatted("Table has extra columns. table, columns", tableName, TextUtils.join(", ", hashSet));
            }
        } catch (SQLiteException e) {
            // Any SQLite failure during the column checks, including the missing-column exception
            // above, is logged as an error and rethrown.
            monitor.errors.logArg(tableName, "Failed to verify columns on table that was just created");
            throw e;
        }
    }

    /**
     * Writes prefix.name:suffix only when i is 1 and sliceType is not EMPTY, and returns whether
     * it wrote. Example: prefix "a", name "b" and suffix "c" append "a.b:c".
     */
    public static boolean appendComponentName(int i, ComponentDescriptor sliceType, StringBuilder builder) {
        if (i - 1 != 0 || sliceType == ComponentDescriptor.EMPTY) {
            return false;
        }
        builder.append(sliceType.prefix());
        builder.append('.');
        builder.append(sliceType.name());
        builder.append(':');
        builder.append(sliceType.suffix());
        return true;
    }

    public static boolean mimeTypeMatches(String pattern, String type) {
        if (type == null) {
            return false;
        }
        if (pattern == null || "*/*".equals(pattern)) {
            return true;
        }
        if (pattern.equals(type)) {
            return true;
        }
        if (pattern.endsWith("/*")) {
            return pattern.regionMatches(0, type, 0, pattern.indexOf(47));
        }
        return false;
    }

    /**
     * A null list accepts everything, even an empty mimeType. Otherwise a null or empty mimeType
     * is rejected before any pattern is tried.
     */
    public static boolean matchesAnyMimeType(String mimeType, String[] acceptableTypes) {
        if (acceptableTypes == null) {
            return true;
        }
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        for (String acceptable : acceptableTypes) {
            if (mimeTypeMatches(acceptable, mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null mimeTypes gives false even when acceptableTypes is null, and an empty array also gives
     * false.
     */
    public static boolean matchesAnyMimeTypes(String[] acceptableTypes, String[] mimeTypes) {
        if (mimeTypes == null) {
            return false;
        }
        for (String type : mimeTypes) {
            if (matchesAnyMimeType(type, acceptableTypes)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells observers of the network-storage provider's roots URI that it changed, with
     * syncToNetwork off. A null context or resolver skips the notification.
     */
    public static void notifyRootsChanged(Context context) {
        Uri uri = DocumentsContract.buildRootsUri("dev.seltadex.apps.anexplorer.networkstorage.documents");
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(uri, null, false);
            }
        }
    }

    /**
     * Notifies the document URI of the parent path that NetworkPaths.parentPath returns, after
     * ensureTrailingSlash adds a trailing slash.
     */
    public static void notifyNetworkChange(Context context, String parentDocumentId) {
        Uri uri = DocumentsContract.buildDocumentUri("dev.seltadex.apps.anexplorer.networkstorage.documents", ensureTrailingSlash(NetworkPaths.parentPath(parentDocumentId)));
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(uri, null, false);
            }
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
