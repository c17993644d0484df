/*
 * Each getter passes a flag key, a default value and a reader object from fo to the inherited a
 * method, then casts what a returns to the default's type.
 */
package unnamed;

public final class ConfigFlags extends ads_mobile_sdk.ov {

    public final long getTimeoutMillis() {
        TimeoutConfigCompanion companion = TimeoutConfig.companion;
        // The 60-second default is converted to the raw duration value that TimeoutConfig wraps,
        // and the getter returns the value field of whatever a returns.
        long rawTimeout = DurationConversions.toRawValue(60, TimeUnitKind.SECONDS);
        TimeoutConfig flag = new TimeoutConfig(rawTimeout);
        return ((TimeoutConfig) a("gads:js_eng_full_load:timeout_millis", flag, ads_mobile_sdk.fo.a$18)).value;
    }

    public final String getExperimentId() {
        return (String) a("gads:sdk_core_constants:experiment_id",
            /* default= */ "",
            ads_mobile_sdk.fo.a$23);
    }

    public ConfigFlags(SettingsHolder settingsHolder) {
        super(settingsHolder);
    }
}
