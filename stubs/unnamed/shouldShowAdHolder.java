package unnamed;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad shown between media items (the ads SDK can't be had here):
 * no ad ever loads, so it is never ready and showing it does nothing. It counts load requests,
 * which the media screen resets when it closes.
 */
public final class shouldShowAdHolder {
    public final Activity activity;
    public int loadCount;

    public shouldShowAdHolder(Activity activity) {
        this.activity = activity;
    }

    public boolean isReady() {
        return false;
    }

    public void load() {
        loadCount++;
    }

    public void show(Activity activity) {
    }

    public void resetCount() {
        loadCount = 0;
    }
}
