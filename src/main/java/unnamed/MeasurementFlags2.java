/*
 * Holds two configuration flags created once at class load from the shared measurement flag
 * factory, each keyed by a measurement service name and created with true.
 */
package unnamed;

public final class MeasurementFlags2 {
    public static final ConfigFlag storeNullSafelist;
    public static final ConfigFlag storeSafelist;

    static {
        FlagFactory flagFactory = MeasurementFlagConfig.flagFactory;
        storeNullSafelist = flagFactory.createFlag("measurement.service.store_null_safelist", true);
        storeSafelist = flagFactory.createFlag("measurement.service.store_safelist", true);
    }
}
