/*
 * showInterstitial calls ActivityOptionsFactory.V with "interstitialAd", then always throws
 * NullPointerException.
 */
package unnamed;

public final class InterstitialAdStub implements InterstitialAd {

    @Override
    public final void showInterstitial() {
        ActivityOptionsFactory.V("interstitialAd");
        throw null;
    }
}
