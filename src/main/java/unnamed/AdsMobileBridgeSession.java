/*
 * Builds a session by passing all sixteen constructor arguments, unchanged and in the same order,
 * to the superclass constructor. It declares no fields or methods of its own, so all behaviour
 * comes from the superclass.
 */
package unnamed;

public final class AdsMobileBridgeSession extends ads_mobile_sdk.kn {

    public AdsMobileBridgeSession(
        SignerFactory signerFactory, 
        ads_mobile_sdk.q70 metadataHandler, 
        ads_mobile_sdk.oo3 cacheManager, 
        CoroutineScope coroutineScope, 
        ads_mobile_sdk.y01 tracker, 
        ads_mobile_sdk.yi initializer, 
        ads_mobile_sdk.kh3 requestInterceptor, 
        AdDispatcher dispatcher, 
        ads_mobile_sdk.av2 adConfig, 
        long budgetRecoveryIntervalInMs, 
        int appKillWarmStartSilenceIntervalInSec, 
        ads_mobile_sdk.a2 clock, 
        ads_mobile_sdk.xv securityTokenProvider, 
        ads_mobile_sdk.n13 crossPromotionRepository, 
        String advertisingId, 
        ads_mobile_sdk.ve2 environmentInfo
    ) {
        // Order matters here: budgetRecoveryIntervalInMs is a long in milliseconds and
        // appKillWarmStartSilenceIntervalInSec is an int in seconds, and an int passed into the
        // long slot would still compile.
        super(
            signerFactory, 
            metadataHandler, 
            cacheManager, 
            coroutineScope, 
            tracker, 
            initializer, 
            requestInterceptor, 
            dispatcher, 
            adConfig, 
            budgetRecoveryIntervalInMs, 
            appKillWarmStartSilenceIntervalInSec, 
            clock, 
            securityTokenProvider, 
            crossPromotionRepository, 
            advertisingId, 
            environmentInfo
        );
    }
}
