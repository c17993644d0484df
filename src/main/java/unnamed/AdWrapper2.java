/*
 * Passes the given ad object to the superclass constructor and adds no behavior.
 */
package unnamed;

public final class AdWrapper2 extends ads_mobile_sdk.iu0 {

    public AdWrapper2(ads_mobile_sdk.ku0 ad) {
        super(ad);
    }
}
