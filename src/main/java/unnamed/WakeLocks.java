/*
 * Creates partial wake locks tagged "WorkManager: " plus the given name and records each in a weak
 * map from lock to tag, so an entry can vanish once nothing else references its lock.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import java.util.WeakHashMap;

public abstract class WakeLocks {
    public static final String TAG = TaggedLogger.truncateTag("WakeLocks");
    public static final WeakHashMap locks = new WeakHashMap();

    public static PowerManager.WakeLock acquire(Context context, String name) {
        PowerManager.WakeLock wakeLock;
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
        String tag = "WorkManager: ".concat(name);
        // newWakeLock only creates the lock; holding it is up to the caller.
        PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        WeakHashMap weakHashMap = locks;
        // WeakHashMap is not thread-safe, so each put is made while holding the map's monitor.
        synchronized (weakHashMap) {
            weakHashMap.put(newWakeLock, tag);
            wakeLock = newWakeLock;
        }
        return wakeLock;
    }
}
