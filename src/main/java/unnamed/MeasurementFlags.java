/*
 * Defines the session stitching token flag once at class load through FlagFactory, with false as
 * its default value.
 */
package unnamed;

public final class MeasurementFlags {
    public static final BooleanFlag sessionStitchingTokenFlag;

    static {
        BooleanFlag defineBoolean = FlagFactory.flags.defineBoolean("measurement.session_stitching_token_enabled", false);
        sessionStitchingTokenFlag = defineBoolean;
    }
}
