package unnamed;

import android.os.Build;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.TypeIntrinsics;

/** Checks of the running Android version, and the direct call of a suspending block. */
public final class AndroidVersion {
    /**
     * Only static checks are held here, so the class is never instantiated.
     */
    private AndroidVersion() {
    }

    public static boolean isApi26OrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isApi29OrLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isApi34OrLater() {
        return Build.VERSION.SDK_INT >= 34;
    }

    /**
     * Throws ClassCastException unless function is null or a Kotlin function taking exactly arity
     * arguments, so a later cast to that function type holds.
     */
    public static void checkFunctionArity(int arity, Object function) {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }

    /** Calls the block with its receiver and the continuation that takes its result. */
    public static Object invokeDirect(SuspendFunction2 block, Object receiver, Continuation<?> continuation) {
        // The continuation is passed through unchanged, so the block resumes the caller's
        // coroutine directly.
        return block.invoke(receiver, continuation);
    }

    /** API 26 and later, where a network request can name the thread its callbacks run on. */
    public static boolean isRecent() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** API 31 (Android 12) and later. */
    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /** API 31 and later, where a view can draw with a render effect. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /** Whether the media store's audio rows carry a display name (Android 10 on); before, their title names them. */
    public static boolean hasDisplayNameColumn() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
