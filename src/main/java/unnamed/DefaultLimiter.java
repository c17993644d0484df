/*
 * Supplies a shared KeyRegistry subclass instance, DEFAULT, created once with size 20.
 */
package unnamed;

public final class DefaultLimiter extends KeyRegistry {
    public static final DefaultLimiter DEFAULT;

    static {
        DefaultLimiter limiter = new DefaultLimiter(20);
        DEFAULT = limiter;
    }

    public DefaultLimiter(int size) {
        super(size);
    }
}
