/*
 * Final subclass that only forwards its builder argument to the ads_mobile_sdk.iu0 constructor.
 */
package unnamed;

public final class AdsRequestBase extends ads_mobile_sdk.iu0 {
    public AdsRequestBase(ads_mobile_sdk.ku0 adsRequestSubclassBuilder) {
        super(adsRequestSubclassBuilder);
    }
}
