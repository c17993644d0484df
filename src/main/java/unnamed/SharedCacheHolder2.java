package unnamed;

import android.content.Context;

public final class SharedCacheHolder2 {
    public static final DurationHolder sharedLock = new DurationHolder(3);
    public static volatile SharedCacheHolder2 instance;
    public final LazyWrapper store;

    public SharedCacheHolder2(Context context) {
        SystemServiceFactory systemServiceFactory = new SystemServiceFactory(context, 0);
        this.store = new LazyWrapper(systemServiceFactory);
    }
}
