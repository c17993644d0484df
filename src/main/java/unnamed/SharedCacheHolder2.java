/*
 * create hands out a single holder per process by double-checked locking on sharedLock with a
 * volatile field, so concurrent first callers build only one holder. The ServerImpl itself is
 * wrapped in a LazyValue.
 */
package unnamed;

import android.content.Context;

/** The one sharing server of the process (ServerImpl), made on first use. */
public final class SharedCacheHolder2 {
    public static final Object sharedLock = new Object();
    public static volatile SharedCacheHolder2 instance;
    public final LazyValue store;

    public SharedCacheHolder2(Context context) {
        this.store = new LazyValue(() -> new ServerImpl(context));
    }

    public static SharedCacheHolder2 create(Context context) {
        SharedCacheHolder2 holder = instance;
        if (holder == null) {
            synchronized (sharedLock) {
                holder = instance;
                if (holder == null) {
                    // Stores the application context rather than the caller's; calls after the
                    // first ignore their context argument.
                    holder = new SharedCacheHolder2(context.getApplicationContext());
                    instance = holder;
                }
            }
        }
        return holder;
    }
}
