/*
 * Holds one boolean configuration flag built by PhenotypeSettings.config, defaulting to false.
 */
package unnamed;

public final class MeasurementFlags3 {
    public static final ConfigFlag updateWithAnalyticsFix =
            PhenotypeSettings.config.createBoolean("measurement.collection.service.update_with_analytics_fix", false);
}
