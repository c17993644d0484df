/*
 * Makes bl1 instantiable as a final class; the constructor passes all five dependencies unchanged
 * to bl1 and adds no behavior.
 */
package unnamed;

public final class AdLoaderImpl extends ads_mobile_sdk.bl1 {
    public AdLoaderImpl(ads_mobile_sdk.ux2 pinger, ads_mobile_sdk.kh3 cognitoPoolHandler,
                        ads_mobile_sdk.ax0 scope, CoroutineScope backgroundScope, ads_mobile_sdk.qr0 cronetEngineProviderWrapper) {
        super(pinger, cognitoPoolHandler, scope, backgroundScope, cronetEngineProviderWrapper);
    }
}
