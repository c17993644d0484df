/*
 * Holds a replaceable registry in an atomic reference, and falls back to one shared default lookup
 * while none is stored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DefaultRegistryHolder {
    public static final DefaultRegistryHolder INSTANCE = new DefaultRegistryHolder();

    public static final RegistryLookup DEFAULT_REGISTRY = new RegistryLookup();

    /**
     * Starts empty, so getRegistry returns DEFAULT_REGISTRY until something is stored here.
     */
    public final AtomicReference registry = new AtomicReference();

    public final RegistryLookup getRegistry() {
        var r = (RegistryLookup) this.registry.get();
        return r == null ? DEFAULT_REGISTRY : r;
    }
}
