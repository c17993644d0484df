/*
 * Declares two boolean flags through the shared FlagRegistry factory. Each is keyed by its
 * measurement experiment name and defaults to true.
 */
package unnamed;

public final class ExperimentFlags {

    public static final BooleanFlag PASSTHROUGH_REPORTING;
    public static final BooleanFlag PHENOTYPE_REPORTING;

    static {
        PASSTHROUGH_REPORTING = FlagRegistry.factory.createBoolean("measurement.experiment.enable_passthrough_experiment_reporting", true);
        PHENOTYPE_REPORTING = FlagRegistry.factory.createBoolean("measurement.experiment.enable_phenotype_experiment_reporting", true);
    }
}
