package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

public final class UriUtils {
    private UriUtils() {
    }

    public static Uri buildDocumentUri(String authority, String docId) {
        return DocumentsContract.buildDocumentUri(authority, docId);
    }
}
