/*
 * Collects static helpers for Android UI and the coroutine runtime: theme colour lookup and
 * contrast math, font choice from resource files and font entries, wrapping a context with a theme
 * overlay, a lazily parsed flag-overrides file, thread-context save and restore around
 * continuation resumes, and many argument and thread precondition checks. Subclasses supply the
 * abstract typeface factories, the operations on future nodes and the drawable property accessors.
 * The only mutable shared field is hermeticOverridesCache, filled once under the class lock.
 * Coroutine helpers pair updateThreadContext2 before a resume with restoreThreadContext2 after it,
 * and noThreadElements marks that nothing was saved.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;

import sun.misc.Unsafe;

public abstract class ThemeAndFontUtils implements CompatHelper {
    /**
     * Read in wrapContextWithStyles: index 0, the platform theme attribute, takes precedence over
     * index 1, the app's own theme attribute.
     */
    public static final int[] themeAttrs;
    /**
     * Filled lazily by getHermeticFileOverrides; volatile so the unlocked first read there sees a
     * fully published value.
     */
    public static volatile OptionalValue hermeticOverridesCache;
    /**
     * One-attribute array, so obtainStyledAttributes returns the overlay resource id at index 0.
     */
    public static final int[] materialOverlayAttrs = new int[] {
        R.attr.materialThemeOverlay
    };
    /**
     * Returned by updateThreadContext2 when there is nothing to save, which tells
     * restoreThreadContext2 and dispatchResume to skip restoring.
     */
    public static final MarkerSymbol noThreadElements = new MarkerSymbol("NO_THREAD_ELEMENTS", 1);
    /**
     * Fold operation used by countThreadElements, starting from 0.
     */
    public static final ContextFolder countFolder = new ContextFolder(3);
    /**
     * Fold operation used by restoreThreadContext2; its result is cast to ThreadStateOwner.
     */
    public static final ContextFolder threadElementFinder = new ContextFolder(4);
    /**
     * Fold operation used by updateThreadContext2, starting from a ThreadNodeState sized by the
     * count.
     */
    public static final ContextFolder threadStateCreator = new ContextFolder(5);

    static {
        themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    }

    public ThemeAndFontUtils() {
        new ConcurrentHashMap<>();
    }

    public ThemeAndFontUtils(int i) {}

    public abstract Typeface createFromFontInfo(Context context, FontEntry[] fonts, int style);

    /**
     * This base version rejects every call; only subclasses that override it can build a typeface
     * from a font list.
     */
    public Typeface createFromFontInfoWithFallback(int i, Context context, List list) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Copies the font resource into a temp file and loads the typeface from that path; a missing
     * temp file, a failed copy or a RuntimeException during loading gives null.
     */
    public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        File tmpFile = EncodedTextDecoder.getTempFile(context);
        if (tmpFile == null) {
            return null;
        } else {
            try {
                return !EncodedTextDecoder.copyResourceToFile(tmpFile, resources, id) 
                    ? null 
                    : Typeface.createFromFile(tmpFile.getPath());
            } catch (RuntimeException e) {
                return null;
            } finally {
                // Runs after the return value is computed, so the temp file is removed on every
                // path, including the null and exception cases.
                tmpFile.delete();
            }

        }
    }

    public abstract Typeface createFromFontFamilyFilesResourceEntry(Context context, FontFamilyEntry entry, Resources resources, int style);

    public abstract ListenerNode swapListeners(FutureBase future);

    public abstract WaiterNode swapWaiters(FutureBase future);

    public abstract boolean casListeners(FutureBase future, ListenerNode expected, ListenerNode update);

    public abstract boolean casValue(FutureBase future, Object expected, Object update);

    public abstract boolean casWaiters(FutureBase future, WaiterNode expected, WaiterNode update);

    public abstract void putNext(WaiterNode waiter, WaiterNode next);

    public abstract void putThread(WaiterNode waiter, Thread thread);

    public abstract void setDrawableProperty(Drawable drawable, float value);

    public abstract float getDrawableProperty(Drawable drawable);

    /**
     * Prepares the statement for scope, steps it once and closes it through closeFinally. On
     * failure closeFinally receives the thrown error before it is rethrown, so the close sees the
     * original error; the success path passes null instead.
     */
    public static final void runAndClose(DbConnection dependency, String scope) {
        DbStatement db = dependency.prepare(scope);

        try {
            db.step();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                ErrorLogger.closeFinally(db, e);
            }
        }
        ErrorLogger.closeFinally(db, null);
    }

    /**
     * Scores each entry as twice its weight distance from the target plus 1 for an italic mismatch
     * and keeps the lowest. For BOLD the target is 700, so weight 600 upright scores 200 while
     * weight 700 italic scores 1 and wins. An empty array gives null.
     */
    public static FontEntry findBestFontMatch(FontEntry[] fonts, int style) {
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean targetItalic = (style & Typeface.ITALIC) != 0;
        FontEntry bestMatch = null;
        int bestMatchScore = Integer.MAX_VALUE;
        for (FontEntry font : fonts) {
            int score = Math.abs(FontEntryAccess.getWeight(font) - targetWeight) * 2 + (FontEntryAccess.isItalic(font) == targetItalic ? 0 : 1);
            // The strict comparison keeps the earliest entry on a tie; the null check admits the
            // first entry whatever its score.
            if (bestMatch == null || bestMatchScore > score) {
                bestMatch = font;
                bestMatchScore = score;
            }
        }
        return bestMatch;
    }

    /**
     * Binary-searches the foreground alpha for the smallest value whose contrast against the
     * opaque background still reaches the target, or returns -1 when even a fully opaque
     * foreground falls short. A translucent background is rejected through throwIllegalArgument.
     */
    public static int findMinContrastAlpha(double contrast, int fg, int bg) {
        if (Color.alpha(bg) == 255) {
            // Clears the foreground's own alpha so each test can put its alpha in the top byte;
            // multiplying by 16777216 shifts a value left 24 bits.
            fg &= 16777215;
            // If the opaque colour misses the target, no lower alpha can reach it, so searching is
            // pointless.
            if (ThemeAndFontUtils.contrastRatio(fg | 255 * 16777216, bg) < contrast) {
                return -1;
            } else {
                int numIterations = 0;
                int minAlpha = 0;
                int maxAlpha = 255;

                // binary search for the lowest alpha that still reaches the contrast
                while (numIterations <= 10 && maxAlpha - minAlpha > 10) {
                    // The first probe is 127: if it passes, max becomes 127, otherwise min does.
                    int testAlpha = (minAlpha + maxAlpha) / 2;
                    if (ThemeAndFontUtils.contrastRatio(fg | testAlpha * 16777216, bg) < contrast) {
                        minAlpha = testAlpha;
                    } else {
                        maxAlpha = testAlpha;
                    }

                    ++numIterations;
                }

                // maxAlpha only ever holds an alpha that passed, starting with the checked 255, so
                // it may be up to about 10 above the exact minimum but never below it.
                return maxAlpha;
            }
        } else {
            Assertions.throwIllegalArgument("background can not be translucent");
            return 0;
        }
    }

    /**
     * Walks from the view up its parent chain and returns the first owner stored under the
     * view_tree_lifecycle_owner tag. The walk ends with null when getParentOf returns something
     * that is not a View, as at the root, or when view is null.
     */
    public static final LifecycleOwner findLifecycleOwner(View view) {
        View current = view;

        while (current != null) {
            Object tag = current.getTag(R.id.view_tree_lifecycle_owner);
            LifecycleOwner owner;
            if (tag instanceof LifecycleOwner) {
                owner = (LifecycleOwner) tag;
            } else {
                owner = null;
            }

            if (owner != null) {
                return owner;
            }

            ViewParent parent = TemplateUtils.getParentOf(current);
            if (parent instanceof View) {
                current = (View) parent;
            } else {
                current = null;
            }
        }
        return null;
    }

    /**
     * Resolves the attribute for the view's context; a non-zero resourceId means the attribute
     * points at a colour resource, which is then looked up, otherwise data holds the colour
     * inline. The view's class name is passed to the resolver along with the context.
     */
    public static int resolveThemeColor(View view, int attrResId) {
        Context context = view.getContext();

        TypedValue value = ResultUtils.resolveTypedValueOrThrow(
            attrResId,
            view.getContext(),
            view.getClass().getCanonicalName()
        );

        if (value.resourceId != 0) {
            return context.getColor(value.resourceId);
        }

        return value.data;
    }

    /**
     * Same lookup as resolveThemeColor against the context's theme, but gives null rather than a
     * colour when resolveAttribute finds nothing.
     */
    public static Integer resolveThemeColorOrNull(Context context, int attrResId) {
        TypedValue value = ResultUtils.resolveAttribute(context.getTheme(), attrResId);

        if (value != null) {
            if (value.resourceId != 0) {
                return context.getColor(value.resourceId);
            }
            return value.data;
        }
        return null;
    }


    /**
     * The cast means only ClassTypeImpl instances are accepted; any other ClassType throws
     * ClassCastException.
     */
    public static final Class getJavaClass(ClassType type) {
        Class javaClass = ((ClassTypeImpl) type).getJClass();
        return javaClass;
    }

    /**
     * Maps a primitive class to its boxed wrapper, e.g. int to Integer and void to Void; reference
     * classes come back unchanged.
     */
    public static final Class getJavaObjectType(ClassType type) {
        Class javaClass = ((ClassTypeImpl) type).getJClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        } else {
            String name = javaClass.getName();

            // Branches on the name's hash first and confirms with equals, since distinct strings
            // can share a hash; an unmatched name falls through to return the class itself.
            switch(name.hashCode()) {
                case -1325958191:
                    if (name.equals("double")) {
                        return Double.class;
                    }
                    break;
                case 104431:
                    if (name.equals("int")) {
                        return Integer.class;
                    }
                    break;
                case 3039496:
                    if (name.equals("byte")) {
                        return Byte.class;
                    }
                    break;
                case 3052374:
                    if (name.equals("char")) {
                        return Character.class;
                    }
                    break;
                case 3327612:
                    if (name.equals("long")) {
                        return Long.class;
                    }
                    break;
                case 3625364:
                    if (name.equals("void")) {
                        return Void.class;
                    }
                    break;
                case 64711720:
                    if (name.equals("boolean")) {
                        return Boolean.class;
                    }
                    break;
                case 97526364:
                    if (name.equals("float")) {
                        return Float.class;
                    }
                    break;
                case 109413500:
                    if (name.equals("short")) {
                        return Short.class;
                    }
            }

            return javaClass;
        }
    }

    /**
     * A continuation that is not a DispatchedTaskContinuation gets a new task built with 1. For a
     * dispatched one, the loop reads its reusable slot until it either claims an empty slot,
     * leading to a new task built with 2, or takes over a cached task, which is reset and returned
     * unless it still holds a resume token.
     */
    public static final CancellableTask getOrCreateCancellableContinuation(
        Continuation continuation
    ) {
        if (!(continuation instanceof DispatchedTaskContinuation)) {
            return new CancellableTask(1, continuation);
        }
        DispatchedTaskContinuation dispatched = (DispatchedTaskContinuation) continuation;
        long reusableOffset = DispatchedTaskContinuation.REUSABLE_OFFSET;
        MarkerSymbol claimed = AndroidVersion.REUSABLE_CLAIMED;
        Unsafe unsafe;
        CancellableTask reusable;
        // either claim the empty slot or take over the cached continuation
        while (true) {
            unsafe = UnsafeAccess.UNSAFE;
            Object current = unsafe.getObjectVolatile(dispatched, reusableOffset);
            // An empty slot is marked with the claimed symbol and left with no task to reuse.
            if (current == null) {
                unsafe.putObjectVolatile(dispatched, reusableOffset, claimed);
                reusable = null;
                break;
            }
            if (!(current instanceof CancellableTask)) {
                // The claimed symbol or a stored Throwable makes the loop read the slot again; any
                // other value is reported as an inconsistent state.
                if (current != claimed && !(current instanceof Throwable)) {
                    Assertions.throwIllegalStateWith(current, "Inconsistent state ");
                    return null;
                }
                continue;
            }
            AtomicReferenceFieldUpdater updater = DispatchedTaskContinuation.REUSABLE_UPDATER;
            // A false result from casReusable sends the loop round to read the slot again.
            if (AtomicHelpers.casReusable(dispatched, current)) {
                reusable = (CancellableTask) current;
                break;
            }
        }
        if (reusable != null) {
            long stateOffset = CancellableTask.STATE_OFFSET;
            Object state = unsafe.getObjectVolatile(reusable, stateOffset);
            // A task still carrying a resume token is not reused: it is detached and a new task is
            // built below instead.
            if (state instanceof CompletedState && ((CompletedState) state).resumeToken != null) {
                reusable.detachChild();
            } else {
                // Resets the decision field and marks the state active so the recycled task starts
                // over like a fresh one.
                unsafe.putIntVolatile(reusable, CancellableTask.DECISION_OFFSET, 536870911);
                unsafe.putObjectVolatile(reusable, stateOffset, ActiveState.INSTANCE);
                return reusable;
            }
        }
        return new CancellableTask(2, continuation);
    }


    /**
     * Prefers the theme's colorPrimary; the default is still computed first even when the theme
     * supplies a colour.
     */
    public static int getPrimaryColor(Context context) {
        int defaultColor = ThemeAndFontUtils.getDefaultPrimaryColor(context);
        Integer themeColor = ThemeAndFontUtils.resolveThemeColorOrNull(context, R.attr.colorPrimary);
        return themeColor != null ? themeColor : defaultColor;
    }

    /**
     * With dynamic colours enabled and available on this device, uses the dynamic primary colour;
     * otherwise reads the int preference under theme_primary_color, passing the primaryColor
     * resource along with the key.
     */
    public static int getDefaultPrimaryColor(Context context) {
        AppInstance app = DocumentsApplication.companion;
        return ThemeColors2.dynamicColorsEnabled && AndroidVersion.isDynamicColorAvailable()
            ? context.getColor(R.color.material_dynamic_primary80)
            : PreferenceUtils.getIntPref(
                context.getColor(R.color.primaryColor), "theme_primary_color");
    }

    /**
     * Uses the default colour of the windowBackground colour state list, falling back to the
     * backgroundColor resource when none is returned.
     */
    public static int getBackgroundColor(Context context) {
        int color = context.getColor(R.color.backgroundColor);
        ColorStateList list = ActivityOptionsFactory.getColorStateList(context, android.R.attr.windowBackground);
        if (list == null) {
            return color;
        }
        return list.getDefaultColor();
    }

    /**
     * A scope with no job under JOB_KEY counts as active; otherwise the job's own isActive
     * decides.
     */
    public static final boolean isScopeActive(CoroutineScope scope) {
        Job3 job = (Job3) scope.getCoroutineContext().get(AppInstance.JOB_KEY);
        if (job != null) {
            return job.isActive();
        }
        return true;
    }

    /**
     * Scales window's alpha by alphaFraction and composites that colour with color; e.g. window
     * alpha 255 and fraction 0.5 give alpha 128, since Math.round(127.5) is 128.
     */
    public static int applyAlphaFraction(float alphaFraction, int color, int window) {
        int windowAlpha = Color.alpha(window);
        int derivedAlpha = Math.round(windowAlpha * alphaFraction);
        return ThreadLocalColors.compositeColors(
            ThreadLocalColors.setAlphaComponent(window, derivedAlpha),
            color
        );
    }

    /**
     * Scales the colour's alpha by alphaMod/255 with integer division, e.g. alpha 200 and alphaMod
     * 128 give 25600/255 = 100.
     */
    public static int scaleAlpha(int i, int alphaMod) {
        return ThreadLocalColors.setAlphaComponent(i,
                Color.alpha(i) * alphaMod / 255
        );
    }

    /**
     * Converts to HSL, raises the third component, lightness, by 0.1 clamped to 0..1, and converts
     * back; lightness 0.95 becomes 1.0.
     */
    public static int lightenColor(int color) {
        final float[] hsv = new float[3];
        ThreadLocal tempArray = ThreadLocalColors.TEMP_ARRAY;
        ThreadLocalColors.rgbToHsl(
            Color.red(color),
            Color.green(color),
            Color.blue(color),
            hsv
        );
        final float lightenFactor = 0.1f;
        hsv[2] = Math.max(
            0f,
            Math.min(hsv[2] + lightenFactor, 1f)
        );

        return ThreadLocalColors.hslToColor(hsv);
    }

    /**
     * Undoes updateThreadContext2 using the state it returned: the marker means nothing to undo, a
     * ThreadNodeState restores what it recorded, and any other state is handed to the element
     * found by folding with threadElementFinder.
     */
    public static final void restoreThreadContext2(CoroutineContext coroutineContext, Object oldState) {
        if (oldState == noThreadElements) {
            return;
        } else if (oldState instanceof ThreadNodeState) {
            ((ThreadNodeState) oldState).restore(coroutineContext);
        } else {
            Object element = coroutineContext.fold(null, threadElementFinder);
            ((ThreadStateOwner) element).restoreThreadContext(coroutineContext, oldState);
        }
    }

    /**
     * Takes the task's state and turns it into a result, wrapping an exceptional state in
     * ErrorResult. When undispatched, continuation must be a DispatchedTaskContinuation; its
     * delegate is resumed directly inside the delegate's thread context. Otherwise the
     * continuation is simply resumed with the result.
     */
    public static final void dispatchResume(CancellableTask dispatch, Continuation continuation, boolean undispatched) {
        Object state = dispatch.takeState();
        Throwable exception = dispatch.getExceptionalResult(state);
        Object result;
        if (exception != null) {
            result = new ErrorResult(exception);
        } else {
            result = dispatch.getSuccessfulResult(state);
        }

        if (undispatched) {
            DispatchedTaskContinuation dispatched = (DispatchedTaskContinuation) continuation;

            Continuation2 delegate = dispatched.delegate;
            Object countOrElement = dispatched.countOrElement;
            CoroutineContext context = delegate.getContext();
            Object oldState = updateThreadContext2(context, countOrElement);
            Job3Helper completion;
            // Only a context that actually changed needs a completion to coordinate the restore
            // with.
            if (oldState != noThreadElements) {
                completion = ResultUtils.findUndispatchedCompletion(delegate, context, oldState);
            } else {
                completion = null;
            }

            try {
                delegate.resumeWith(result);
            } catch (Throwable e) {
                // The failure path restores under the same rule as the success path below before
                // rethrowing: restore when there is no completion or its clearThreadContext
                // returns true.
                if (completion == null || completion.clearThreadContext()) {
                    restoreThreadContext2(context, oldState);
                }
                throw e;
            }

            if (completion != null && !completion.clearThreadContext()) {
                return;
            }
            restoreThreadContext2(context, oldState);
        } else {
            continuation.resumeWith(result);
        }

    }

    /**
     * Adds a job from newJob when the context has none under JOB_KEY; a context that already has
     * one is used as it is.
     */
    public static final CoroutineScope2 createCoroutineScope(CoroutineContext coroutineContext) {
        CoroutineContext scopeContext;
        if (coroutineContext.get(AppInstance.JOB_KEY) == null) {
            scopeContext = coroutineContext.plus(ResultUtils.newJob());
        } else {
            scopeContext = coroutineContext;
        }

        return new CoroutineScope2(scopeContext);
    }

    public static SupervisorJob createDefaultJob() {
        return new SupervisorJob(null);
    }

    /**
     * updateThreadContext2 treats an Integer result of this fold as a count and any other result
     * as a ThreadStateOwner.
     */
    public static final Object countThreadElements(CoroutineContext coroutineContext) {
        Object count = coroutineContext.fold(0, countFolder);
        return count;
    }

    /**
     * Combines a new SupervisorJob that has no parent with DefaultDispatchers2.DISPATCHER in the
     * scope's context.
     */
    public static final CoroutineScope2 createDefaultScope() {
        SupervisorJob job = ThemeAndFontUtils.createDefaultJob();
        TaskDispatcher defaultDispatcher = DispatcherProvider.DEFAULT;

        CoroutineContext context = CoroutineContextFactory.combine(job, DefaultDispatchers2.DISPATCHER);
        return new CoroutineScope2(context);
    }

    /**
     * Always throws an SQLException whose text is prefixWithNumber's output for the code, then ",
     * message: " and the message; a null message fails inside concat before the exception is
     * built.
     */
    public static final void throwSqlError(int code, String message) {
        StringBuilder builder = new StringBuilder(DeviceUtils.prefixWithNumber(code, "Error code: "));
        builder.append(", message: ".concat(message));
        throw new SQLException(builder.toString());
    }

    /**
     * Computes the count when the caller passes null. A zero count gives noThreadElements, an
     * Integer count gives the ThreadNodeState built by folding the context, and anything else is a
     * ThreadStateOwner whose own saved state is returned. Callers pass the result back to
     * restoreThreadContext2 later.
     */
    public static final Object updateThreadContext2(CoroutineContext coroutineContext, Object countOrElement) {
        Object count;

        if (countOrElement == null) {
            count = countThreadElements(coroutineContext);
        } else {
            count = countOrElement;
        }

        if (count == Integer.valueOf(0)) {
            return noThreadElements;
        }

        if (count instanceof Integer) {
            return coroutineContext.fold(
                new ThreadNodeState(
                    (Integer) count,
                    coroutineContext
                ),
                threadStateCreator
            );
        } else {
            return ((ThreadStateOwner) count).updateThreadContext(coroutineContext);
        }
    }
    
    /**
     * Applies only the overlay and the theme attributes, with no extra style attributes.
     */
    public static Context wrapContextWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return wrapContextWithStyles(context, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    /**
     * Ratio of the lighter to the darker relative luminance, each offset by 0.05, so it runs from
     * 1 for equal colours to 21 for black against white (1.05 / 0.05).
     */
    public static double contrastRatio(int foreground, int background) {
        if (Color.alpha(background) != 255) {
            Assertions.throwIllegalArgument("background can not be translucent");
            return 0.0;
        }
        // A translucent foreground is blended onto the background by its alpha before measuring.
        if (Color.alpha(foreground) < 255) {
            float foregroundAlpha = Color.alpha(foreground) / 255.0F;
            float backgroundAlpha = Color.alpha(background) / 255.0F;
            float remaining = 1.0F - foregroundAlpha;
            float red = Color.red(background) * backgroundAlpha * remaining + Color.red(foreground) * foregroundAlpha;
            float green = Color.green(background) * backgroundAlpha * remaining + Color.green(foreground) * foregroundAlpha;
            float blue = Color.blue(background) * backgroundAlpha * remaining + Color.blue(foreground) * foregroundAlpha;
            foreground = Color.argb((int) ((foregroundAlpha + backgroundAlpha) * remaining), (int) red, (int) green, (int) blue);
        }

        double luminance1 = relativeLuminance(foreground) + 0.05;
        double luminance2 = relativeLuminance(background) + 0.05;
        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    /**
     * Returns context untouched when the attributes name no theme overlay, or when it is already a
     * ThemeOverlayContext for that same overlay. Otherwise it wraps the context and applies each
     * non-zero style from styleAttrs in order, then the theme attribute; each applyStyle uses
     * force true, so later styles override earlier ones.
     */
    public static Context wrapContextWithStyles(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] styleAttrs) {
        int[] materialThemeOverlayId = {0};
        TypedArray overlayA = context.obtainStyledAttributes(attrs, materialOverlayAttrs, defStyleAttr, defStyleRes);
        materialThemeOverlayId[0] = overlayA.getResourceId(0, 0);
        overlayA.recycle();
        boolean hasMaterialThemeOverlays = materialThemeOverlayId[0] != 0;
        // Without this check, passing an already wrapped context back in would stack the same
        // overlay again.
        boolean alreadyWrapped = context instanceof ThemeOverlayContext && ((ThemeOverlayContext) context).themeResId == materialThemeOverlayId[0];
        if (!hasMaterialThemeOverlays || alreadyWrapped) {
            return context;
        }

        Context themedContext = new ThemeOverlayContext(context, materialThemeOverlayId[0]);
        int length = styleAttrs.length;
        int[] attributeStyleIds = new int[length];
        // An empty styleAttrs skips reading attributes; the zero-length id array then makes the
        // apply loop a no-op.
        if (styleAttrs.length > 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
            for (int i = 0; i < styleAttrs.length; i++) {
                attributeStyleIds[i] = a.getResourceId(i, 0);
            }
            a.recycle();
        }
        for (int i = 0; i < length; i++) {
            if (attributeStyleIds[i] != 0) {
                themedContext.getTheme().applyStyle(attributeStyleIds[i], true);
            }
        }
        TypedArray aTypedArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeStyleId = aTypedArray.getResourceId(0, 0);
        int androidThemeStyleId = aTypedArray.getResourceId(1, 0);
        aTypedArray.recycle();
        // The platform theme attribute wins; the app theme attribute is used only when the first
        // is unset.
        if (themeStyleId == 0) {
            themeStyleId = androidThemeStyleId;
        }
        if (themeStyleId != 0) {
            themedContext.getTheme().applyStyle(themeStyleId, true);
        }
        return themedContext;
    }

    /**
     * Linearises each sRGB channel, dividing by 12.92 below 0.03928 and otherwise using the 2.4
     * power curve, then weights red, green and blue by 0.2126, 0.7152 and 0.0722; white gives 1.0
     * and black 0.0.
     */
    public static double relativeLuminance(int color) {
        double red = Color.red(color) / 255.0;
        red = red < 0.03928 ? red / 12.92 : Math.pow((red + 0.055) / 1.055, 2.4);
        double green = Color.green(color) / 255.0;
        green = green < 0.03928 ? green / 12.92 : Math.pow((green + 0.055) / 1.055, 2.4);
        double blue = Color.blue(color) / 255.0;
        blue = blue < 0.03928 ? blue / 12.92 : Math.pow((blue + 0.055) / 1.055, 2.4);
        return (0.2126 * red) + (0.7152 * green) + (0.0722 * blue);
    }

    /**
     * Double-checked lazy load: the first call decides the result under the class lock and caches
     * it; later calls return the cache without locking. Only eng or userdebug builds whose tags
     * contain dev-keys or test-keys look for the overrides file; every other build caches an
     * absent value.
     */
    public static OptionalValue getHermeticFileOverrides(Context context) {
        OptionalValue fileList = ThemeAndFontUtils.hermeticOverridesCache;
        if (fileList == null) {
            synchronized (ThemeAndFontUtils.class) {
                // Read again under the lock, since another thread may have filled the cache
                // between the first check and acquiring the lock.
                fileList = ThemeAndFontUtils.hermeticOverridesCache;
                if (fileList == null) {
                    String buildType = Build.TYPE;
                    String buildTags = Build.TAGS;
                    FlagState flagState = FlagStateHolder.STATE;
                    if (
                        buildType.equals("eng") ||
                        buildType.equals("userdebug")
                    ) {
                        if (
                            buildTags.contains("dev-keys") ||
                            buildTags.contains("test-keys")
                        ) {

                            Context appInfo = context;
                            // The file is looked up in device-protected storage; a context that is
                            // not already device-protected is converted first.
                            if (!context.isDeviceProtectedStorage()) {
                                appInfo = context.createDeviceProtectedStorageContext();
                            }

                            // Disk reads and writes are allowed on this thread while the file is
                            // found and parsed; the finally block restores the policy saved here.
                            StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

                            try {
                                StrictMode.allowThreadDiskWrites();
                                OptionalValue overridesFile;
                                File file = null;
                                // A RuntimeException from getDir is logged and leaves file null,
                                // which leads to an absent result.
                                try {
                                    file = new File(
                                        appInfo.getDir(
                                            "phenotype_hermetic",
                                            0
                                        ),
                                        "overrides.txt"
                                    );
                                } catch (RuntimeException e) {
                                    Log.e(
                                        "HermeticFileOverrides",
                                        "no data dir",
                                        e
                                    );
                                }
                                if (file != null && file.exists()) {
                                    overridesFile = new PresentValue(file);
                                } else {
                                    overridesFile = AbsentValue.INSTANCE;
                                }

                                if (!overridesFile.isPresent()) {
                                    fileList = AbsentValue.INSTANCE;
                                } else {
                                    File aFile = (File) overridesFile.get();
                                    FlagOverrides parsedOverrides;
                                    try (BufferedReader reader = new BufferedReader(
                                        new InputStreamReader(
                                            new FileInputStream(aFile)
                                        )
                                    )) {
                                        FlagMap configData = new FlagMap(0);
                                        HashMap stringIntern = new HashMap();

                                        String line;
                                        // Each valid line holds three space-separated fields:
                                        // package name, URI-encoded flag name and URI-encoded
                                        // value. Since split stops at 3 parts, the value may
                                        // itself contain spaces, e.g. "pkg flag a b" gives value
                                        // "a b". Lines with fewer fields are logged and skipped.
                                        while ((line = reader.readLine()) != null) {
                                            String[] parts = line.split(" ", 3);
                                            if (parts.length != 3) {
                                                Log.e(
                                                    "HermeticFileOverrides",

                                                            new StringBuilder(
                                                                line.length() + 9
                                                            )
                                                            .append("Invalid: ")
                                                            .append(line)
                                                            .toString()
                                                );
                                            } else {
                                                String packageName = new String(
                                                    parts[0]
                                                );
                                                String flagName = Uri.decode(
                                                    new String(parts[1])
                                                );
                                                // Repeated raw values reuse the decoded string
                                                // stored in stringIntern instead of decoding again.
                                                String flagValue = (String) stringIntern.get(
                                                    parts[2]
                                                );
                                                if (flagValue == null) {
                                                    String rawValue = new String(
                                                        parts[2]
                                                    );
                                                    flagValue = Uri.decode(
                                                        rawValue
                                                    );
                                                    // cache the decoded value unless it is long and differs from the raw text
                                                    if (
                                                        flagValue
                                                            .length() < 1024 ||
                                                        flagValue ==
                                                        rawValue
                                                    ) {
                                                        stringIntern.put(
                                                            rawValue,
                                                            flagValue
                                                        );
                                                    }
                                                }

                                                // The first line for a package creates its flag map;
                                                // later lines for that package add to the same map.
                                                FlagMap packageFlags = (FlagMap) configData.get(
                                                    packageName
                                                );
                                                if (packageFlags == null) {
                                                    packageFlags = new FlagMap(0);
                                                    configData.put(
                                                        packageName,
                                                        packageFlags
                                                    );
                                                }

                                                packageFlags.put(
                                                    flagName,
                                                    flagValue
                                                );
                                            }
                                        }

                                        String fileName = aFile.toString();
                                        String ownPackageName = appInfo.getPackageName();
                                        Log.w(
                                            "HermeticFileOverrides",
                                            new StringBuilder(
                                                fileName.length() +
                                                28 +
                                                String.valueOf(
                                                    ownPackageName
                                                ).length()
                                            )
                                            .append("Parsed ")
                                            .append(fileName)
                                            .append(" for Android package ")
                                            .append(ownPackageName)
                                            .toString()
                                        );
                                        parsedOverrides = new FlagOverrides(
                                            configData
                                        );
                                    } catch (IOException e) {
                                        // An I/O failure escapes unchecked before the cache is
                                        // assigned, so nothing is cached and the next call tries
                                        // again.
                                        throw new RuntimeException(e);
                                    }

                                    fileList = new PresentValue(parsedOverrides);
                                }
                            } finally {
                                StrictMode.setThreadPolicy(
                                    policy
                                );
                            }
                        } else {
                            fileList = AbsentValue.INSTANCE;
                        }
                    } else {
                        fileList = AbsentValue.INSTANCE;
                    }

                    // An absent result is cached too, so the build checks and file lookup run only
                    // once.
                    ThemeAndFontUtils.hermeticOverridesCache = fileList;
                }
            }

        }
        return fileList;
    }

    /**
     * Cancels the scope's job; a scope without one is reported through throwIllegalStateWith
     * together with the scope.
     */
    public static final void cancelScope(CoroutineScope scope, CancellationException cancellationException) {
        Job3 job = (Job3) scope.getCoroutineContext().get(AppInstance.JOB_KEY);
        if (job != null) {
            job.cancel(cancellationException);
        } else {
            Assertions.throwIllegalStateWith(scope, "Scope cannot be cancelled because it does not have a job: ");
        }
    }

    /**
     * The message is name followed by " must not be null"; name is only read when object is null.
     */
    public static void checkNotNullWithName(Object object, String name) {
        if (object == null) {
            ThrowHelpers.throwNullPointer(name.concat(" must not be null"));
        }
    }

    /**
     * Opens the backend stream for the request's uri and, when monitors are registered and
     * MonitoredStream.create returns a wrapper, adds that wrapper on top.
     */
    public static final InputStream openDataSourceStream(StreamOpenRequest request) {
        BackendStream abstractDataSourceOpener = ((StorageBackend) request.backend).openForRead((Uri) request.uri);
        ArrayList bList = new ArrayList<>();
        bList.add(abstractDataSourceOpener);
        ArrayList aList = (ArrayList) request.monitors;
        if (!aList.isEmpty()) {
            MonitoredStream expressionDataSourceOpener = MonitoredStream.create(abstractDataSourceOpener, aList);
            if (expressionDataSourceOpener != null) {
                bList.add(expressionDataSourceOpener);
            }
        }

        Iterator iterator = ((TransformList) request.transforms).iterator();
        if (iterator.hasNext()) {
            CastHelper.requireTransform(iterator.next());
            InputStream lastStream = (InputStream) ListUtils.last(bList);
            throw null;
        }
        // Reversing and taking index 0 returns the last stream added: the monitored wrapper when
        // there is one, otherwise the backend stream.
        Collections.reverse(bList);
        return (InputStream) bList.get(0);
    }

    public static void checkTrue(boolean condition) {
        if (!condition) {
            ThrowHelpers.throwArgumentError();
        }
    }

    public static void checkTrueWithMessage(boolean z, String errorMessage) {
        if (!z) {
            Assertions.throwIllegalArgument(errorMessage);
        }
    }

    /**
     * Throws a state error naming both threads when the calling thread's looper is not the
     * handler's; a thread without a looper is reported as "null current looper".
     */
    public static void checkHandlerThread(Handler handler) {
        Looper looper = Looper.myLooper();
        if (looper != handler.getLooper()) {
            String currentLooperThread = looper != null ? looper.getThread().getName() : "null current looper";
            String handlerThread = handler.getLooper().getThread().getName();
            StringBuilder sb =
                new StringBuilder(String.valueOf(handlerThread).length() + 35 + String.valueOf(currentLooperThread).length() + 1);
            DeviceUtils.appendAll(sb, "Must be called on ", handlerThread, " thread, but got ", currentLooperThread);
            ThrowHelpers.throwStateError(sb, ".");
        }
    }

    public static void checkMainThread() {
        if (!ThreadChecks.isMainThread()) {
            Assertions.throwIllegalState("Must be called from the main thread.");
        }
    }

    /**
     * Null fails as well as "", because TextUtils.isEmpty treats null as empty.
     */
    public static void checkNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            Assertions.throwIllegalArgument("Given String is empty or null");
        }
    }

    public static void checkNotEmptyWithMessage(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            Assertions.throwIllegalArgument(str2);
        }
    }

    /**
     * The opposite of checkMainThread, with a caller-supplied message.
     */
    public static void checkNotMainThread(String str) {
        if (ThreadChecks.isMainThread()) {
            Assertions.throwIllegalState(str);
        }
    }

    public static void checkNotNullReference(Object obj) {
        if (obj == null) {
            ThrowHelpers.throwNullPointer("null reference");
        }
    }

    public static void checkNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            ThrowHelpers.throwNullPointer(str);
        }
    }

    public static void requireWithMessage(String str, boolean z) {
        if (!z) {
            Assertions.throwIllegalState(str);
        }
    }

    public static void checkTrueOrThrow(boolean z) {
        if (!z) {
            ThrowHelpers.throwStateFailure();
        }
    }

    /**
     * Masks off the alpha byte and prints six upper-case hex digits, e.g. 0xFF00FF80 gives
     * "#00FF80".
     */
    public static String formatColorHex(int i) {
        return String.format("#%06X", 16777215 & i);
    }

    /**
     * toIndex equal to size is accepted, as for an exclusive end; only larger values throw.
     */
    public static final void checkToIndexInRange(int toIndex, int size) {
        if (toIndex > size) {
            ThrowHelpers.throwIndexError(DeviceUtils.formatRange(toIndex, size, "toIndex (", ") is greater than size (", ")."));
        }

    }

    /**
     * Wraps the caller's continuation in a ScopedContinuation that shares its context, then hands
     * that wrapper to startUndispatched as two of its arguments, together with true and the
     * function.
     */
    public static final Object runWithNewScope(SuspendFunction2 suspendFunction2, Continuation continuation) {
        ScopedContinuation scopedContinuation = new ScopedContinuation(continuation.getContext(), continuation);
        return PreferenceUtils.startUndispatched(
            scopedContinuation,
            true,
            scopedContinuation,
            suspendFunction2
        );
    }
}
