/*
 * Builds one shared TypedKey named "ApplicationPluginRegistry" at class load, described by
 * PluginRegistry's class reference and, when ReflectionFactory.typeOf succeeds, its type;
 * otherwise the descriptor gets a null type.
 */
package unnamed;

public abstract class ApplicationPluginHolder {

    public static final TypedKey pluginRegistry;

    static {
        ClassRef registryClass = ReflectionFactory.classOf(PluginRegistry.class);
        TypeRef registryType = null;
        try {
            registryType = ReflectionFactory.typeOf(PluginRegistry.class);
        } catch (Throwable e) {
            // full type information is optional; the class alone is used then
        }
        TypeDescriptor descriptor = new TypeDescriptor(registryClass, registryType);
        pluginRegistry = new TypedKey("ApplicationPluginRegistry", descriptor);
    }
}
