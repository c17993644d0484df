/*
 * Final subclass of ads_mobile_sdk.iu0 that only forwards its ku0 config upward.
 */
package unnamed;

public final class AdsSdkWrapper2 extends ads_mobile_sdk.iu0 {
    public AdsSdkWrapper2(ads_mobile_sdk.ku0 config) {
        super(config);
    }
}
