/*
 * Subclass of iu0 that only forwards its ku0 argument to the parent constructor.
 */
package unnamed;

public final class ServiceConfig extends ads_mobile_sdk.iu0 {
    public ServiceConfig(ads_mobile_sdk.ku0 settingsHolder) {
        super(settingsHolder);
    }
}
