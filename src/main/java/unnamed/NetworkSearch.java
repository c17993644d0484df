package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The network-folder part of SearchHelper (which stays out of the build: its other searches need
 * cloud, archive and content types that are absent). Same rules: a listing filtered by the query
 * arguments, and a bounded recursive search by name, MIME type, size and date.
 */
public final class NetworkSearch {
    private NetworkSearch() {
    }

    public static boolean isRecursive(Bundle queryArgs) {
        return queryArgs != null && queryArgs.getString("android:query-arg-display-name", "").length() > 0;
    }

    public static ArrayList<FileInfo2> searchDirectoryChildren(NetworkClient client, FileInfo2 dir, Bundle queryArgs, boolean recursive) {
        if (dir == null || !dir.isDirectory) {
            return new ArrayList<>();
        }
        List<FileInfo2> children = client.listFiles(dir.id);
        if (children == null || children.isEmpty()) {
            return new ArrayList<>();
        }
        if (recursive && isRecursive(queryArgs)) {
            return searchDirectoryWithArgs(client, dir, queryArgs);
        }
        ArrayList<FileInfo2> result = new ArrayList<>();
        for (FileInfo2 child : children) {
            if (matches(child, queryArgs != null ? queryArgs.getString("android:query-arg-display-name", "") : "",
                    mimeTypes(queryArgs), thresholds(queryArgs))) {
                result.add(child);
            }
        }
        return result;
    }

    public static ArrayList<FileInfo2> searchDirectoryWithArgs(NetworkClient client, FileInfo2 dir, Bundle queryArgs) {
        String query = queryArgs.getString("android:query-arg-display-name", "");
        return searchRecursive(client, query, mimeTypes(queryArgs), thresholds(queryArgs), dir, 1);
    }

    static String[] mimeTypes(Bundle queryArgs) {
        if (queryArgs == null) return null;
        String[] types = queryArgs.getStringArray("android:query-arg-mime-types");
        return types != null && types.length > 0 ? types : null;
    }

    /** {size over, modified after}; -1 where the argument is absent. */
    static long[] thresholds(Bundle queryArgs) {
        if (queryArgs == null) return new long[]{-1, -1};
        return new long[]{queryArgs.getLong("android:query-arg-file-size-over", -1),
                queryArgs.getLong("android:query-arg-last-modified-after", -1)};
    }

    static boolean matches(FileInfo2 file, String query, String[] mimeTypes, long[] thresholds) {
        String name = file.getDisplayName().toLowerCase(Locale.getDefault());
        boolean nameMatches = query == null || query.length() == 0
                || name.startsWith(query.toLowerCase(Locale.getDefault()))
                || name.contains(query.toLowerCase(Locale.getDefault()));
        boolean typeMatches = true;
        if (mimeTypes != null) {
            typeMatches = false;
            if (!file.isDirectory) {
                String type = DocumentResolver.mimeTypeOf(file.getDisplayName(), false);
                for (String pattern : mimeTypes) {
                    if (ClassUtils.isMimeType(pattern, type)) typeMatches = true;
                }
            }
        }
        boolean filtersMatch = true;
        if (thresholds[0] != -1 || thresholds[1] != -1) {
            // Folders never match while a size or date filter is set.
            typeMatches = typeMatches && !file.isDirectory;
            filtersMatch = (thresholds[0] == -1 || file.size > thresholds[0])
                    && (thresholds[1] == -1 || file.lastModified > thresholds[1]);
        }
        return nameMatches && typeMatches && filtersMatch;
    }

    static ArrayList<FileInfo2> searchRecursive(NetworkClient client, String query, String[] mimeTypes, long[] thresholds, FileInfo2 parent, int depth) {
        ArrayList<FileInfo2> result = new ArrayList<>();
        // Without a MIME filter the search is kept smaller and shallower
        int maxResults = mimeTypes == null ? 50 : 500;
        int maxDepth = mimeTypes == null ? 5 : 10;
        if (parent == null || !parent.isDirectory || depth > maxDepth) return result;
        try {
            List<FileInfo2> children = client.listFiles(parent.id);
            if (children == null) return result;
            for (FileInfo2 child : children) {
                if (child == null) continue;
                if (matches(child, query, mimeTypes, thresholds)) {
                    result.add(child);
                    if (result.size() >= maxResults) return result;
                }
                if (child.isDirectory && depth < maxDepth) {
                    result.addAll(searchRecursive(client, query, mimeTypes, thresholds, child, depth + 1));
                    if (result.size() >= maxResults) return result;
                }
            }
        } catch (Exception e) {
            Log.w("SearchHelper", "Error searching directory: " + e.getMessage());
        }
        return result;
    }
}
