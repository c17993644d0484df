package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

public final class UriUtils {
    private UriUtils() {
    }

    public static Uri buildDocumentUri(String authority, String docId) {
        return DocumentsContract.buildDocumentUri(authority, docId);
    }

    /** Whether the query arguments ask for MIME types. */
    public static boolean hasMimeTypes(Bundle queryArgs) {
        // A null bundle is not accepted here, and an empty array counts as no MIME types.
        String[] types = queryArgs.getStringArray("android:query-arg-mime-types");
        return types != null && types.length > 0;
    }

    /** Whether a listing with these query arguments searches the folders below: it looks for a name. */
    public static boolean isRecursive(Bundle queryArgs) {
        // The "" default keeps a missing name from being null.
        return queryArgs != null && queryArgs.getString("android:query-arg-display-name", "").length() > 0;
    }
}
