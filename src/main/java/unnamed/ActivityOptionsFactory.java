package unnamed;

import android.app.ActivityOptions;
import android.os.Bundle;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

/** Lifecycle and property helpers the screens call. */
public final class ActivityOptionsFactory {

    private ActivityOptionsFactory() {
    }

    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        // This always throws Kotlin's UninitializedPropertyAccessException for the named property.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean isEqual(Object first, Object second) {
        // isEqual(null, null) is true; isEqual("a", null) is false.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Options of a notification's activity intent: from API 34 its creator lets it start the
     * activity from the background; before, none.
     */
    public static Bundle pendingIntentOptions() {
        // The background start mode exists only from API 34, and a null bundle means no options.
        if (!AndroidVersion.isApi34OrLater()) {
            return null;
        }
        return ActivityOptions.makeBasic().setPendingIntentCreatorBackgroundActivityStartMode(
                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle();
    }

    /** The options a screen is started with: the system's default transition. */
    public static android.os.Bundle createOptions() {
        return android.app.ActivityOptions.makeBasic().toBundle();
    }

    /** Ads can't be had here (the ads SDK is not served): no screen loads an ad. */
    public static boolean isAdsEnabled() {
        // This always returns false.
        return false;
    }
}
