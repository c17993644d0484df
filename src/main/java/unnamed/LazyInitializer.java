package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;

/**
 * The media screen's values made on first use: 0 the media library it reads items from, 1 the
 * interstitial gate shown between items, 2 the dispatcher its UI work runs on.
 */
public final class LazyInitializer implements Function0<Object> {
    public final BaseMediaActivity activity;
    public final int kind;

    public LazyInitializer(BaseMediaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 and 1 falls to the main dispatcher. Kinds 0 and 1 build a new
        // object on every call.
        switch (kind) {
            case 0:
                return new MediaBrowserHelper(activity);
            case 1:
                return new shouldShowAdHolder(activity);
            default:
                return Dispatchers.getMain();
        }
    }
}
