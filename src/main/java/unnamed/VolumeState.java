/*
 * Holds a player's current and maximum volume, both read in the constructor. The maximum comes
 * from the controller's device info when there is one. Otherwise it comes from the AudioManager,
 * obtained lazily from the context. It falls back to 100 when the chosen source does not give a
 * positive value.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeState extends ApkDownloader {
    public final PlayerHandle settings;
    public final LazyValue audioManager;
    public float currentVolume;
    public final float maxVolume;

    public VolumeState(Context context, MediaController2 mediaController2) {
        this.settings = mediaController2;
        this.audioManager = new LazyValue(new ContextDispatchLambda(context, 3));
        new LazyValue(new PairDispatchLambda(15, this, context));
        // A null controller starts the volume at 0.
        this.currentVolume = mediaController2 != null ? mediaController2.getVolume() : 0.0f;
        PlaybackDeviceInfo deviceInfo;
        int maxVolume;
        // Once device info exists, its maxVolume is used even when it is 0, which then becomes 100
        // without the AudioManager being asked.
        if (mediaController2 != null && (deviceInfo = mediaController2.getDeviceInfo()) != null) {
            maxVolume = deviceInfo.maxVolume;
        } else {
            // getValue forces the lazy AudioManager lookup; a null result leaves the maximum at 0,
            // which becomes 100 below.
            AudioManager manager = (AudioManager) this.audioManager.getValue();
            if (manager != null) {
                maxVolume = manager.getStreamMaxVolume(3);
            } else {
                maxVolume = 0;
            }
        }
        this.maxVolume = maxVolume > 0 ? maxVolume : 100.0f;
    }

    public final float getVolume() {
        return this.currentVolume;
    }

    public final float getMaxVolume() {
        return this.maxVolume;
    }
}
