/*
 * Keeps one shared instance whose ValueBox wraps a DefaultConfig created with it. get returns that
 * config, and check forces class setup and the cast.
 */
package unnamed;

public final class LazyInstance implements InstanceSupplier {
    public LazyInstance() {
    }

    @Override
    public final Object get() {
        ValueBox box = this.holder;
        return (DefaultConfig) box.value;
    }

    public static final LazyInstance instance;

    static {
        instance = new LazyInstance();
    }
    public final ValueBox holder = new ValueBox(new DefaultConfig());

    // Reads the shared instance's value, checking its type
    public static void check() {
        instance.get();
    }
}
