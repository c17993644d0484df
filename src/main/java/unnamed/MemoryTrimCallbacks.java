/*
 * Reacts to system memory callbacks by shrinking or dropping the caches of the current cache
 * session. The manager holds the session only weakly. Every callback locks the manager, and once
 * the session has been collected it shuts the manager down instead. Harsher levels clear more:
 * background levels empty both caches, UI-hidden delegates to the trimmer, and running-low halves
 * the strong cache.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public final class MemoryTrimCallbacks implements ComponentCallbacks2
{
    public final CacheManager cache;

    public MemoryTrimCallbacks(CacheManager cache)
    {
        this.cache = cache;
    }

    public final void onConfigurationChanged(Configuration newConfig)
    {
        CacheManager cache = this.cache;
        synchronized (cache)
        {
            CacheSession session = (CacheSession) ((WeakReference) cache.sessionRef).get();
            if (session == null)
            {
                cache.shutdown();
            }
        }
    }

    public final void onLowMemory()
    {
        // Low memory is treated as the harshest trim level, so both caches are emptied.
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    public final void onTrimMemory(int level)
    {
        CacheManager cache = this.cache;
        synchronized (cache)
        {
            CacheSession session = (CacheSession) ((WeakReference) cache.sessionRef).get();
            if (session != null)
            {
                CacheConfig config = session.config;
                if (level >= TRIM_MEMORY_BACKGROUND)
                {
                    CacheHolder holder = session.getCacheHolder();
                    if (holder != null)
                    {
                        // The strong cache is trimmed to -1 and the weak entries are cleared
                        // together under the holder lock.
                        synchronized (holder.lock)
                        {
                            ((MemoryCache) holder.strongCache.cache).trimToSize(-1L);
                            WeakEntryCache weakCache = holder.weakCache;
                            weakCache.operationCount = 0;
                            ((LinkedHashMap) weakCache.entries).clear();
                        }
                    }
                } else if (level >= TRIM_MEMORY_UI_HIDDEN)
                {
                    ((CacheTrimmer) cache.trimmer).trim(config.target);
                } else if (level >= TRIM_MEMORY_RUNNING_LOW)
                {
                    CacheHolder holder = session.getCacheHolder();
                    if (holder != null)
                    {
                        long cacheSize;
                        synchronized (holder.lock)
                        {
                            cacheSize = ((MemoryCache) holder.strongCache.cache).size();
                        }

                        // The target is half the current size using integer division; for example,
                        // 8001 gives a target of 4000.
                        long targetSize = cacheSize / 2;
                        synchronized (holder.lock)
                        {
                            ((MemoryCache) holder.strongCache.cache).trimToSize(targetSize);
                        }
                    }
                }
            } else
            {
                // With no live session there is nothing to trim, so the manager is shut down.
                cache.shutdown();
            }
        }
    }
}
