package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import kotlin.jvm.functions.Function1;

/** One value read from a content uri. */
public final class SessionConfigSerializer {
    private SessionConfigSerializer() {
    }

    /** What the reader takes from the first row, or null when there is none or the query fails. */
    public static Object queryValue(ContentResolver resolver, Uri uri, String[] projection, Function1<Cursor, Object> reader) {
        // Try-with-resources closes the cursor and tolerates a null one.
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return reader.invoke(cursor);
            }
        } catch (Exception e) {
            // no value
        }
        return null;
    }
}
