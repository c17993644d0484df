package unnamed;

import android.content.Context;
import android.provider.DocumentsContract;

/** The cursor of a folder listing, watching the folder's children uri for changes. */
public final class QueryCursor extends DocumentCursor {
    public QueryCursor(Context context, String[] projection, String parentDocId, int kind) {
        super(projection);
        // Observers of this cursor hear of changes notified on the parent folder's children uri of
        // network storage.
        setNotificationUri(context.getContentResolver(), DocumentsContract.buildChildDocumentsUri(
                "dev.seltadex.apps.anexplorer.networkstorage.documents", parentDocId));
    }
}
