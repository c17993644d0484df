/*
 * Reads a shared item's name and size when it is constructed. File uris are read straight from the
 * file system, and other uris are read through the content resolver's openable columns. Any lookup
 * that finds nothing or fails leaves valid false.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

/** One file to share: its name and size, read from its uri; valid when the uri names a file that is there. */
public final class FileSender {
    public final Uri uri;
    public final String type;
    public String name;
    public long size;
    public boolean valid;

    public FileSender(Context context, Uri uri, String type) {
        this.uri = uri;
        this.type = type;
        // A file uri is read from disk, and it is valid only when it names a regular file, so a
        // folder or a missing path is invalid.
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            name = file.getName();
            size = file.length();
            valid = file.isFile();
            return;
        }
        // The query asks only for the display name and size columns, read by position 0 and 1
        // below. try-with-resources closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null)) {
            // A null cursor or one with no rows leaves name null, size 0 and valid false.
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
                size = cursor.getLong(1);
                valid = name != null;
            }
        } catch (Exception e) {
            // A failure is logged and valid stays false, even if name was already set before it.
            ErrorLogger.logError(e, false);
        }
    }
}
