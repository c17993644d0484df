/*
 * Resolves storage paths: a primary directory chosen between public Downloads and the first
 * external media dir, plus helpers that join paths or read public directories and turn failures
 * into empty strings.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.File;

public abstract class StorageUtils {
    /**
     * Keyed by absolute path; writes are synchronized on the map.
     */
    public static final ArrayMap writableDirCache = new ArrayMap();

    /**
     * Adds a slash only for a non-empty child, e.g. ("/a", "b") gives /a/b and ("/a", "") gives
     * /a.
     */
    public static File buildPath(String str, String child) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        if (!TextUtils.isEmpty(child)) {
            str = "/".concat(child);
        } else {
            str = "";
        }
        sb.append(str);
        return new File(sb.toString());
    }

    // Remembers per path whether the app folder in Downloads could not be used
    public static File getPrimaryStorageDir(Context context) {
        boolean unusable;
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(externalStoragePublicDirectory, "AnExplorer");
        Boolean cached = (Boolean) writableDirCache.get(file.getAbsolutePath());
        if (cached != null) {
            unusable = cached.booleanValue();
        } else {
            // Only the TV path with writable Downloads can mark the folder unusable, and only when
            // it is neither a directory nor creatable; everywhere else the flag is false.
            if (FeatureFlags.INSTANCE.isTv() && externalStoragePublicDirectory.canWrite()) {
                unusable = true;
                try {
                    if (file.isDirectory() || file.mkdirs()) {
                        unusable = false;
                    }
                } catch (Throwable th) {
                    // A throw from the filesystem keeps unusable true, so the method falls back to
                    // media storage.
                    th.printStackTrace();
                }
            } else {
                unusable = false;
            }
            ArrayMap cache = writableDirCache;
            synchronized (cache) {
                cache.put(file.getAbsolutePath(), Boolean.valueOf(unusable));
            }
        }
        if (unusable) {
            return context.getExternalMediaDirs()[0];
        }
        // The usable case returns Downloads itself, not the app subfolder checked above.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getStorageFile(Context context, String name) {
        return buildPath(getPrimaryStorageDir(context).getAbsolutePath(), name);
    }

    public static String getAndroidMediaDir(String name) {
        File file = null;
        try {
            file = Environment.getExternalStoragePublicDirectory("Android/Media/".concat(name));
        } catch (Throwable unused) {
        }
        return file != null ? file.getAbsolutePath() : "";
    }

    public static String getPublicDirectoryPath(String type) {
        File file = null;
        try {
            file = Environment.getExternalStoragePublicDirectory(type);
        } catch (Throwable unused) {
        }
        return file != null ? file.getAbsolutePath() : "";
    }

    public static File getReceivedDir(Context context, String folder) {
        if (TextUtils.isEmpty(folder)) {
            folder = getPrimaryStorageDir(context).getAbsolutePath();
        }
        // An empty or null folder falls back to the primary storage dir before the suffix is
        // joined.
        return buildPath(folder, "AnExplorer/Received");
    }
}
