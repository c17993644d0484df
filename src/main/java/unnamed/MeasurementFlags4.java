/*
 * Declares two flags, created from the shared flag factory when the class loads. The first
 * defaults to true and the second to false.
 */
package unnamed;

public final class MeasurementFlags4 {

    public static final Flag fixAppUpdateLogging;
    public static final Flag fixServiceRequestOrdering;

    static {
        FlagFactory flagFactory = PhenotypeSettings.flagFactory;
        fixAppUpdateLogging = flagFactory.createFlag("measurement.set_default_event_parameters.fix_app_update_logging", true);
        fixServiceRequestOrdering = flagFactory.createFlag("measurement.set_default_event_parameters.fix_service_request_ordering", false);
    }
}
