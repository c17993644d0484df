package dev.seltadex.apps.anexplorer.provider;

import android.net.Uri;
import android.provider.DocumentsContract;

/** The ids and uris of the app's media documents ("audio:12", "video:3", ...). */
public final class MediaDocumentsProvider {
    public static final String AUTHORITY = "dev.seltadex.apps.anexplorer.media.documents";

    private MediaDocumentsProvider() {
    }

    /** The system media provider's document id under this app's media authority. */
    public static Uri buildMediaUri(String documentId) {
        // The id, such as "audio:12", goes into the uri unchanged under AUTHORITY.
        return DocumentsContract.buildDocumentUri(AUTHORITY, documentId);
    }

    /** The id of media row {@code id} of the given kind; the kind alone for id 0. */
    public static String buildDocumentId(long id, String kind) {
        // (12, "audio") gives "audio:12"; (0, "audio") gives just "audio".
        return id == 0L ? kind : kind + ":" + id;
    }
}
