package unnamed

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.provider.Settings

import androidx.media3.common.Player

/** The volume a player screen's swipe sets: the device volume of the screen's player, in its steps. */
class VolumeGestureController(@JvmField val activity: BaseMediaPlayerActivity) {

    @JvmField
    var currentVolume = 0f

    /**
     * Looked up on first use; may be null.
     */
    @JvmField
    val audioManager: Lazy<AudioManager?> = lazy { activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager? }

    val player: Player?
        get() = activity.controller

    fun getVolume(): Float = currentVolume

    /** The highest step of the media volume. */
    fun getMaxVolume(): Float {
        // The player's own volume range comes first; 0 or no player falls back to the music
        // stream's maximum, then to 15.
        val max = player?.deviceInfo?.maxVolume ?: 0
        if (max > 0) return max.toFloat()
        return (audioManager.value?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15).toFloat()
    }
}

/** The window brightness a player screen's swipe sets, from 0 to 1. */
class BrightnessGestureController(@JvmField val activity: Activity) {

    @JvmField
    var brightness = 0f

    fun getBrightness(): Float = brightness

    fun getMaxBrightness(): Float = 1f

    /** The window's own brightness, or the system's while the window follows it. */
    fun readBrightness(): Float {
        val own = activity.window.attributes.screenBrightness
        // A negative value, such as -1, means the window follows the system brightness.
        if (own >= 0f) return own
        // The system setting runs 0 to 255, 128 when unreadable, so 128 gives about 0.5.
        val system = Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        return system / 255f
    }
}
