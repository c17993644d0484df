package dev.seltadex.apps.anexplorer.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class ScopedStorageManager {
    private ScopedStorageManager() {
    }

    /**
     * Whether the path lies where, from Android 11 on, apps reach files only through a folder the
     * user grants: the Android/data and Android/obb folders of the shared storage.
     */
    public static boolean needSpecialAccess(Context context, String path) {
        // Before Android 11 these folders open like any other path, and a null path never needs
        // special access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || path == null) {
            return false;
        }
        String android = new File(Environment.getExternalStorageDirectory(), "Android").getAbsolutePath();
        // The root is the primary shared storage, so paths on other volumes never match.
        return path.startsWith(android + "/data") || path.startsWith(android + "/obb");
    }
}
