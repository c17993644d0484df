/*
 * Final subclass of iu0 whose only constructor passes its ku0 argument to the superclass.
 */
package unnamed;

public final class PrefetchWrapper extends ads_mobile_sdk.iu0 {
    public PrefetchWrapper(ads_mobile_sdk.ku0 remoteConfigurableElements) {
        super(remoteConfigurableElements);
    }
}
