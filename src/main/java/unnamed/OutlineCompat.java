package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

/** Sets an outline from a convex path, before API 30. */
public final class OutlineCompat {
    private OutlineCompat() {
    }

    @SuppressWarnings("deprecation")
    public static void applyConvexPath(Outline outline, Path path) {
        // The path must be convex. This is deprecated from API 30.
        outline.setConvexPath(path);
    }
}
