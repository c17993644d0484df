/*
 * Lazily computes the wrapped provider's value under double-checked locking and caches it, so
 * later get calls skip the lock.
 */
package unnamed;

public final class DoubleCheckProvider implements Provider4 {

    public static final Object UNINITIALIZED = new Object();
    public volatile Provider4 provider;
    public volatile Object value = UNINITIALIZED;

    public DoubleCheckProvider(Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object temp = value;
        if (temp == UNINITIALIZED) {
            synchronized (this) {
                temp = value;
                if (temp == UNINITIALIZED) {
                    value = temp = provider.get();

                    // The provider is dropped once its value is cached. If provider.get throws,
                    // both fields stay unchanged and a later call tries again.
                    provider = null;
                }
            }
        }
        return temp;
    }
}
