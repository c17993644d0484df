package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

/**
 * A value computed on first use without a lock: threads may compute it at once, and the first
 * value published is the one all of them get.
 */
public final class PublishedLazyValue implements ClassRef, Serializable {
    private static final AtomicReferenceFieldUpdater<PublishedLazyValue, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(PublishedLazyValue.class, Object.class, "value");
    public volatile Function0 function;
    public volatile Object value;

    @Override
    public Object getValue() {
        Object result = value;
        // AppInstance.defaultInstance marks the value as not yet computed; any other value, null
        // included, is final.
        if (result != AppInstance.defaultInstance) {
            return result;
        }
        Function0 initializer = function;
        if (initializer != null) {
            Object computed = initializer.invoke();
            // Only the first thread to swap the marker out publishes; a later thread's computed
            // value is dropped and it returns the published one.
            if (VALUE.compareAndSet(this, AppInstance.defaultInstance, computed)) {
                // Letting go of the initializer frees whatever it holds once the value is set.
                function = null;
                return computed;
            }
        }
        return value;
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
