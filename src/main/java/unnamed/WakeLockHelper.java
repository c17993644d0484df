package unnamed;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the device awake while a screen sends: a partial wake lock under the tag given. */
public final class WakeLockHelper {
    public final PowerManager.WakeLock lock;

    public WakeLockHelper(Context context, String tag) {
        lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // Not reference counted, so one release undoes any number of acquires.
        lock.setReferenceCounted(false);
    }

    public void acquire() {
        // A 10-minute timeout (600,000 ms) ends the lock even if release is never called.
        lock.acquire(10 * 60 * 1000L);
    }

    public void release() {
        if (lock.isHeld()) {
            lock.release();
        }
    }
}
