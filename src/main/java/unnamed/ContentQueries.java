package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract.Document;

/** Queries on a document's uri. */
public final class ContentQueries {
    private ContentQueries() {
    }

    /** Whether the provider has the document. */
    public static boolean exists(ContentResolver resolver, Uri uri) {
        // Only the id column is asked for, since the answer rests on the row count; a null cursor
        // counts as absent.
        try (Cursor cursor = resolver.query(uri, new String[]{Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }
}
