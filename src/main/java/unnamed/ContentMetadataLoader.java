package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Reads a document's row from its provider. */
public final class ContentMetadataLoader {
    private ContentMetadataLoader() {
    }

    /** The document's metadata, or null when its provider does not give it. */
    public static ContentMetadata load(Context context, Uri uri) {
        // try-with-resources closes the cursor on every path, including the early return of null.
        try (Cursor cursor = context.getContentResolver().query(uri, Dialogs.DEFAULT_PROJECTION, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Only the first row is read.
            DocumentRow row = DocumentRows.read(cursor, false);
            return new ContentMetadata(row.name, row.size, row.lastModified, row.mimeType, row.flags);
        } catch (Exception e) {
            // A failing query or read also gives null, so callers handle a single case.
            return null;
        }
    }
}
