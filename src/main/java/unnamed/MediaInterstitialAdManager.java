/*
 * Counts media actions and shows an interstitial ad on every N-th action, where N comes from the
 * media_playlist_usage_count preference. loadAd starts at most one request at a time and only when
 * no ad is held. showAd either stops playback on the held activity and shows the loaded ad after a
 * short delay, or, with no ad ready, finishes a pending item transition and starts a load.
 * adLoading, adShowing, interstitialAd and adHolder are shared state between these methods and the
 * callbacks they hand out.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class MediaInterstitialAdManager {
    public ResourceHolder adHolder;
    public boolean adLoading;
    public boolean adShowing;
    public ads_mobile_sdk.ai1 interstitialAd;

    public int actionCount = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static final EmptyCallback requestLimiter = new EmptyCallback(26);
    
    public static volatile MediaInterstitialAdManager instance;

    public final void loadAd() {
        // adLoading is set before the request, so repeated calls return early while it stays true.
        if (ActivityOptionsFactory.isAdsEnabled() && !adLoading && interstitialAd == null) {
            adLoading = true;
            String defaultBannerId = AdUnitIds.DEFAULT_INTERSTITIAL;
            DocumentsApplication.instance.initAds();
            // The ad unit id depends on the show_admanager_ads preference, which defaults to
            // false.
            String bannerId = PreferenceUtils.getBoolean("show_admanager_ads", false) ? "/YOUR_NETWORK_CODE/APP-Interstitial" : AdUnitIds.DEFAULT_INTERSTITIAL;
            bannerId.getClass();

            Set testDeviceIds = new LinkedHashSet();
            Map extraParams = new LinkedHashMap();
            Bundle networkExtras = new Bundle();
            Set externalRefs = new HashSet();
            Set blockedIdentifier = new HashSet();
            Map mediationExtras = new LinkedHashMap();

            AdRequestConfig instanceParams = new AdRequestConfig(
                    bannerId,
                    testDeviceIds,
                    null,
                    extraParams,
                    networkExtras,
                    externalRefs,
                    blockedIdentifier,
                    mediationExtras,
                    null
            );

            TypedCallback callback = new TypedCallback(21, this);
            InterstitialAdLoader.load(instanceParams, callback);
        }
    }

    public final void incrementActions() {
        actionCount++;
    }

    public final void resetCount() {
        actionCount = 0;
    }

    public final boolean shouldShowAd() {
        if (!ActivityOptionsFactory.isAdsEnabled()) {
            return false;
        }

        int maxActions = PreferenceUtils.getInt(7, "media_playlist_usage_count");
        // With a limit of 5, counts 5 and 10 show an ad while 0 and 3 do not. A limit of 0 would
        // make the modulo throw ArithmeticException.
        return actionCount > 0 && (actionCount % maxActions) == 0;
    }

    public final void showAd(BaseMediaActivity activity) {
        if (!shouldShowAd()) return;
        if (!ActivityOptionsFactory.isAdsEnabled()) return;

        ads_mobile_sdk.ai1 ad = interstitialAd;
        if (ad != null) {
            // While an ad is already on screen, the call only logs and returns.
            if (adShowing) {
                Log.d("MediaInterstitialAdMgr", "Ad is currently showing");
                return;
            }

            // Playback on the held activity is stopped before the ad appears.
            ResourceHolder holder = adHolder;
            if (holder != null) {
                ((BaseMediaActivity) holder.value).stopPlayback();
            }

            // The dismiss listener is attached to the ad first; the ad itself is shown from the
            // main-thread handler 500 ms later.
            AdDismissListener callback = new AdDismissListener(activity, this, 1);
            ad.c.setValue(ad, ads_mobile_sdk.ai1.e[0], callback);
            ShowAdRunnable runnable = new ShowAdRunnable(activity, ad);
            handler.postDelayed(runnable, 500);
        } else {
            Log.d("MediaInterstitialAdMgr", "Ad not available, loading one for next time");
            ResourceHolder holder = adHolder;
            if (holder != null) {
                BaseMediaActivity bma = (BaseMediaActivity) holder.value;
                // Without an ad, a transition that was waiting on it is completed here by playing
                // the next index and clearing the pending state.
                if (bma.isTransitioning) {
                    if (bma.currentItem != null) {
                        bma.playItemAt(++bma.currentIndex, true);
                        bma.updateNavButtons();
                    }
                    bma.currentItem = null;
                    bma.isTransitioning = false;
                }
            }
            loadAd();
        }
    }
}
