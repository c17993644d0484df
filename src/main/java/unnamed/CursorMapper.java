/*
 * Turns one Cursor row into a MediaItem and caches it in the MediaStoreHelper under its id before
 * returning it. The kind fixed at construction picks the row reader: 0 uses fromCursor, 1 uses
 * fromCursorWithPath, and any other value uses fromCursorBasic.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

public final class CursorMapper implements ListContinuation {
    public final MediaStoreHelper consumer;
    public final int kind;

    public CursorMapper(final MediaStoreHelper consumer, final int kind) {
        this.kind = kind;
        this.consumer = consumer;
    }

    /**
     * The argument must be a Cursor, otherwise the cast fails.
     */
    public final Object invoke(Object value) {
        final int kind = this.kind;
        final MediaStoreHelper consumer = this.consumer;
        Cursor cursor = (Cursor) value;
        switch (kind) {
            case 0: {
                List columns = MediaItems.columns;
                MediaItem item = MediaItems.fromCursor(cursor);
                final String id = item.id;
                // Fails with NullPointerException when the row produced no id, so nothing is
                // cached under a null key.
                id.getClass();
                consumer.cacheItem(id, item);
                return item;
            }
            case 1: {
                List columns = MediaItems.columns;
                MediaItem item = MediaItems.fromCursorWithPath(cursor);
                final String id = item.id;
                id.getClass();
                consumer.cacheItem(id, item);
                return item;
            }
            default : {
                List columns = MediaItems.columns;
                MediaItem item = MediaItems.fromCursorBasic(cursor);
                final String id = item.id;
                id.getClass();
                consumer.cacheItem(id, item);
                return item;
            }
        }
    }
}
