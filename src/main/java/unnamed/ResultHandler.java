/*
 * Handles activity results by kind. Kinds 0 and 1 refresh a CleanMemoryFragment, and kind 1 first
 * requires the result to be a non-null Intent, since the cast and getClass throw otherwise. Any
 * other kind refreshes a ProWrapper. The target is cast at call time, so it must match the kind.
 */
package unnamed;

import android.content.Intent;

import dev.seltadex.apps.anexplorer.ui.ProWrapper;

public final class ResultHandler implements Consumer {
    public final int kind;

    public final Object target;

    public ResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object activityResult) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                int i2 = CleanMemoryFragment.CLASS_INIT;
                ((CleanMemoryFragment) obj).refresh();
                return;
            case 1:
                int i3 = CleanMemoryFragment.CLASS_INIT;
                ((Intent) activityResult).getClass();
                ((CleanMemoryFragment) obj).refresh();
                return;
            default:
                int i4 = ProWrapper.CLASS_INIT;
                ((ProWrapper) obj).refresh();
                return;
        }
    }
}
