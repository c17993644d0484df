package unnamed;

import android.content.Context;
import android.provider.DocumentsContract;
import android.util.Log;

/** MIME matching and change notices of the network storage provider. */
public final class ClassUtils {
    public static final String NETWORK_AUTHORITY = "dev.seltadex.apps.anexplorer.networkstorage.documents";

    private ClassUtils() {
    }

    /** True when mimeType matches the pattern, where "type/*" matches every subtype. */
    public static boolean isMimeType(String pattern, String mimeType) {
        // A null type matches no pattern.
        if (mimeType == null) return false;
        if (pattern.endsWith("/*")) {
            return mimeType.startsWith(pattern.substring(0, pattern.length() - 1));
        }
        return pattern.equals(mimeType);
    }

    /** Tells observers of the document and of its children that they changed. */
    public static void notifyChange(Context context, String docId) {
        if (context == null) return;
        // The children uri is a separate uri, so observers of the folder's listing are told as
        // well.
        context.getContentResolver().notifyChange(DocumentsContract.buildDocumentUri(NETWORK_AUTHORITY, docId), null, false);
        context.getContentResolver().notifyChange(DocumentsContract.buildChildDocumentsUri(NETWORK_AUTHORITY, docId), null, false);
    }

    public static void notifyRootsChanged(Context context) {
        if (context == null) return;
        context.getContentResolver().notifyChange(DocumentsContract.buildRootsUri(NETWORK_AUTHORITY), null, false);
    }

    public static void logException(Throwable e, boolean fatal) {
        Log.e("AnExplorer", fatal ? "Fatal error" : "Error", e);
    }

    /** Whether the MIME type matches one of the patterns ("audio/*" or a whole type). */
    public static boolean matches(String mimeType, String[] patterns) {
        for (String pattern : patterns) {
            // An empty patterns array gives false.
            if (isMimeType(pattern, mimeType)) return true;
        }
        return false;
    }
}
