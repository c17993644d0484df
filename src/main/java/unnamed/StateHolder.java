/*
 * Singleton supplier of one MeasurementFlags instance held in an InstanceHolder. get returns that
 * instance, and isEnabled reads the static sessionStitchingTokenFlag.
 */
package unnamed;

public final class StateHolder implements ValueSupplier {
    public static final StateHolder INSTANCE = new StateHolder();
    public final InstanceHolder holder;

    public StateHolder() {
        MeasurementFlags flags = new MeasurementFlags();
        holder = new InstanceHolder(flags);
    }

    public static void reset() {
        MeasurementFlags flags = (MeasurementFlags) INSTANCE.holder.instance;
    }

    public static boolean isEnabled() {
        MeasurementFlags flags = (MeasurementFlags) INSTANCE.holder.instance;
        // Unboxes the flag's value as a Boolean, so a null value throws a NullPointerException.
        return (Boolean) MeasurementFlags.sessionStitchingTokenFlag.get();
    }

    @Override
    public final Object get() {
        return (MeasurementFlags) holder.instance;
    }
}
