/*
 * The volatile field holds AppInstance.defaultInstance as a not-computed marker, and getValue
 * checks it without the lock and then again under it, so first callers that race run the
 * initializer just once.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

/** A value computed on first use, once, under a lock; the initializer is dropped after. */
public final class LazyValue implements ClassRef, Serializable {
    private Function0 initializer;
    private volatile Object value = AppInstance.defaultInstance;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        Object result = value;
        if (result != AppInstance.defaultInstance) {
            return result;
        }
        synchronized (this) {
            result = value;
            if (result == AppInstance.defaultInstance) {
                result = initializer.invoke();
                value = result;
                // Dropping the initializer frees what it captured; if it throws, nothing changes
                // and the next call retries.
                initializer = null;
            }
            return result;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != AppInstance.defaultInstance;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
