/*
 * Passes its five constructor arguments unchanged to the superclass and adds no fields or behavior
 * of its own.
 */
package unnamed;

public final class AdLayoutRenderer extends ads_mobile_sdk.bl1 {
    public AdLayoutRenderer(ads_mobile_sdk.ux2 uxBinding2, ads_mobile_sdk.kh3 callbackStrategy,
            ads_mobile_sdk.ax0 adFormat, CoroutineScope coroutineScope,
            ads_mobile_sdk.qr0 coroutineDispatcher) {
        super(uxBinding2, callbackStrategy, adFormat, coroutineScope, coroutineDispatcher);
    }
}
