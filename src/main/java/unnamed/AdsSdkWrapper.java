/*
 * Passes an SDK configuration unchanged to the superclass constructor and adds nothing else.
 */
package unnamed;

public final class AdsSdkWrapper extends ads_mobile_sdk.iu0 {
    public AdsSdkWrapper(ads_mobile_sdk.ku0 sdkConfig) {
        super(sdkConfig);
    }
}
