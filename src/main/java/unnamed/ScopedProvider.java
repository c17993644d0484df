/*
 * Caches the first value from a wrapped ValueProvider using double-checked locking. The volatile
 * instance holds UNINITIALIZED until the delegate's first result is stored, and after that get
 * returns it without locking.
 */
package unnamed;

public final class ScopedProvider implements ValueProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile ValueProvider delegate;
    public volatile Object instance;

    public static ValueProvider wrap(ValueProvider provider) {
        // A provider that is already scoped comes back as it is, so wrapping twice adds no extra
        // layer.
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider scoped = new ScopedProvider();
        scoped.instance = UNINITIALIZED;
        scoped.delegate = provider;
        return scoped;
    }

    @Override // unnamed.ValueProvider
    public final Object get() {
        Object result = this.instance;
        Object uninitializedSentinel = UNINITIALIZED;
        if (result == uninitializedSentinel) {
            synchronized (this) {
                result = this.instance;
                if (result == uninitializedSentinel) {
                    result = this.delegate.get();
                    Object currentInstance = this.instance;
                    // A reentrant call from delegate.get on the same thread may already have
                    // stored a value. A different result then throws, while the identical object
                    // is accepted.
                    if (currentInstance != uninitializedSentinel && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // Once the value is stored the delegate is no longer called, so its reference
                    // is dropped.
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
