package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

/** Sets an outline from any path, which API 30 allows. */
public final class OutlineApi30 {
    private OutlineApi30() {
    }

    /**
     * setPath takes any path. Call this only on API 30 and later.
     */
    public static void applyConvexPath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
