package unnamed;

/**
 * Stand-in for the ads SDK's configuration (ads can't be had here): no interstitial is ever
 * offered, so moving between media items never waits for an ad.
 */
public final class AdsConfig {
    private AdsConfig() {
    }

    public static boolean canShowInterstitial() {
        return false;
    }
}
