package unnamed;

import android.net.Uri;

import java.util.List;

/** Uri checks, and closing after a failure. */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    /** Whether the uri names one document ("document/ID" or "tree/ID/document/ID"). */
    public static boolean isDocumentUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Two segments must be "document/ID" and four must be "tree/ID/document/ID". A bare
        // "tree/ID" gives false.
        if (segments.size() == 2) {
            return "document".equals(segments.get(0));
        }
        return segments.size() == 4 && "tree".equals(segments.get(0)) && "document".equals(segments.get(2));
    }

    /** Closes after a failure; a failure to close is added to it. */
    public static void closeSuppressed(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            // The first failure stays the one reported, and the close failure travels with it as a
            // suppressed exception.
            cause.addSuppressed(e);
        }
    }
}
