package unnamed;

import com.google.common.base.Supplier;

import java.io.Serializable;

/** Asks the delegate once, on first use, and gives that value from then on; can be serialized. */
public class SerializableMemoizingProvider implements Supplier, Serializable {
    private final Supplier delegate;
    /**
     * Transient fields reset on deserialization, so the delegate is asked again; the delegate
     * itself must be serializable.
     */
    private transient volatile boolean initialized;
    private transient Object value;

    public SerializableMemoizingProvider(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    // The volatile flag is set after the value, so a thread that sees true also
                    // sees the value. A null result is kept too.
                    initialized = true;
                }
            }
        }
        return value;
    }
}
