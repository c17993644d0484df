/*
 * Holds one static LazyValue, created once from a LazyInitializer.
 */
package unnamed;

public abstract class SharedCacheHolder {

    public static final LazyValue sharedCache;

    static {
        sharedCache = new LazyValue(new LazyInitializer(22));
    }
}
