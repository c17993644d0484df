package unnamed;

import android.view.View;

/** Lets a screen's root draw behind the system bars; its listeners pad what must stay clear. */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static void setupEdgeToEdge(View root) {
        if (root != null) {
            // A null root is skipped. With false, the root adds no padding for the system bars
            // itself.
            root.setFitsSystemWindows(false);
        }
    }
}
