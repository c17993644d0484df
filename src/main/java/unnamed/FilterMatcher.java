package unnamed;

import android.os.Bundle;

import java.util.Locale;

/** Whether an entry of a network folder's listing matches its query arguments: name, MIME types, size and date. */
public final class FilterMatcher {
    private FilterMatcher() {
    }

    /**
     * No arguments: every entry matches.
     */
    public static boolean matches(FileInfo2 file, Bundle queryArgs) {
        if (queryArgs == null) {
            return true;
        }
        // An absent name gives an empty query, which every name contains; both sides are
        // lowercased in the default locale.
        String query = queryArgs.getString("android:query-arg-display-name", "").toLowerCase(Locale.getDefault());
        boolean matches = file.getDisplayName().toLowerCase(Locale.getDefault()).contains(query);
        if (UriUtils.hasMimeTypes(queryArgs)) {
            matches &= !file.isDirectory && ErrorLogger.matchesAnyMimeType(
                    DocumentResolver.mimeTypeOf(file.getDisplayName(), false), queryArgs.getStringArray("android:query-arg-mime-types"));
        }
        // -1 means unset; both tests are strict, so a file exactly at the size or date does not
        // match.
        long size = queryArgs.getLong("android:query-arg-file-size-over", -1);
        long date = queryArgs.getLong("android:query-arg-last-modified-after", -1);
        if (size != -1 || date != -1) {
            // Folders never match while a size or date filter is set.
            matches &= !file.isDirectory && (size == -1 || file.size > size) && (date == -1 || file.lastModified > date);
        }
        return matches;
    }
}
