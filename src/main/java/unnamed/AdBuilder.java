/*
 * Subclass of ads_mobile_sdk.iu0 whose only constructor passes its ku0 parent to super.
 */
package unnamed;

public final class AdBuilder extends ads_mobile_sdk.iu0 {
    public AdBuilder(ads_mobile_sdk.ku0 parent) {
        super(parent);
    }
}
