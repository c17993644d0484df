/*
 * Lazily resolves one process-wide ExtensionStore. It prefers a registry obtained from
 * GeneratedRegistryHolder.registryClass and otherwise falls back to a shared empty instance.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ExtensionStore {

    public static volatile ExtensionStore globalInstance;
    public static final ExtensionStore emptyRegistry;

    static {
        ExtensionStore extensionStore = new ExtensionStore();
        Map map = Collections.EMPTY_MAP;
        emptyRegistry = extensionStore;
    }

    public static ExtensionStore getGlobalInstance() {
        DescriptorSet descriptorSet = DescriptorSet.DEFAULT;
        // Double-checked locking: the volatile read skips the lock once the instance is set, and
        // the second read inside synchronized keeps two threads from each resolving one.
        ExtensionStore extensionStore = globalInstance;
        if (extensionStore == null) {
            synchronized (ExtensionStore.class) {
                extensionStore = globalInstance;
                if (extensionStore == null) {
                    Class<?> cls = GeneratedRegistryHolder.registryClass;
                    extensionStore = null;
                    if (cls != null) {
                        try {
                            // Reflection calls a static no-argument getEmptyRegistry. Any
                            // exception, including a failed cast of the result, leaves the store
                            // null, so emptyRegistry is used.
                            extensionStore = (ExtensionStore) cls.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
                        } catch (Exception ignored) {
                        }
                    }
                    if (extensionStore == null) {
                        extensionStore = emptyRegistry;
                    }
                    globalInstance = extensionStore;
                }
            }
        }
        return extensionStore;
    }
}
