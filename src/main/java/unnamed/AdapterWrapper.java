/*
 * Final subclass of ads_mobile_sdk.iu0 that only forwards its config to super.
 */
package unnamed;

public final class AdapterWrapper extends ads_mobile_sdk.iu0
{
    public AdapterWrapper(ads_mobile_sdk.ku0 config) {
        super(config);
    }
}
