package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.File;

public abstract class StorageUtils {
    public static final ArrayMap writableDirCache = new ArrayMap();

    public static File buildPath(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        if (!TextUtils.isEmpty(str2)) {
            str = "/".concat(str2);
        } else {
            str = "";
        }
        sb.append(str);
        return new File(sb.toString());
    }

    // Remembers per path whether the app folder in Downloads could not be used
    public static File getPrimaryStorageDir(Context context) {
        boolean z;
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(externalStoragePublicDirectory, "AnExplorer");
        Boolean bool = (Boolean) writableDirCache.get(file.getAbsolutePath());
        if (bool != null) {
            z = bool.booleanValue();
        } else {
            if (FeatureFlags.INSTANCE.isTv() && externalStoragePublicDirectory.canWrite()) {
                z = true;
                try {
                    if (file.isDirectory() || file.mkdirs()) {
                        z = false;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                z = false;
            }
            ArrayMap arrayMap = writableDirCache;
            synchronized (arrayMap) {
                arrayMap.put(file.getAbsolutePath(), Boolean.valueOf(z));
            }
        }
        if (z) {
            return context.getExternalMediaDirs()[0];
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getStorageFile(Context context, String str) {
        return buildPath(getPrimaryStorageDir(context).getAbsolutePath(), str);
    }

    public static String getAndroidMediaDir(String str) {
        File file = null;
        try {
            file = Environment.getExternalStoragePublicDirectory("Android/Media/".concat(str));
        } catch (Throwable unused) {
        }
        return file != null ? file.getAbsolutePath() : "";
    }

    public static String getPublicDirectoryPath(String str) {
        File file = null;
        try {
            file = Environment.getExternalStoragePublicDirectory(str);
        } catch (Throwable unused) {
        }
        return file != null ? file.getAbsolutePath() : "";
    }

    public static File getReceivedDir(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            str = getPrimaryStorageDir(context).getAbsolutePath();
        }
        return buildPath(str, "AnExplorer/Received");
    }
}
