/*
 * Final AdComponent subclass whose constructor just forwards the config to the superclass.
 */
package unnamed;

public final class AdWrapper extends ads_mobile_sdk.AdComponent {

    public AdWrapper(ads_mobile_sdk.AdComponentConfig config) {
        super(config);
    }
}
