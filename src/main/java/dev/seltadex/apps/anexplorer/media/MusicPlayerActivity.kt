package dev.seltadex.apps.anexplorer.media

import android.os.Bundle
import android.view.View

import dev.seltadex.apps.anexplorer.R

import unnamed.BaseMediaPlayerActivity

/**
 * The player screen that MediaHelper's view intents open for audio. The player base binds a
 * MediaController to [MediaPlaybackService] and hands it the uri of the intent, so playback goes
 * on in the service when the screen closes.
 */
open class MusicPlayerActivity : BaseMediaPlayerActivity() {

    /**
     * VideoPlayerActivity only extends this screen, so video uses the same layout.
     */
    override fun getLayoutResId(): Int = R.layout.activity_media_player

    /**
     * False while no controller is bound yet.
     */
    override fun isPlaying(): Boolean = controller?.isPlaying == true

    /** Lays the controls out again and shows them, with the buttons the queue allows. */
    override fun updateControlsLayout() {
        controlsContainer?.visibility = View.VISIBLE
        updateNavButtons()
        updateOrientationButton()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The intent's media plays once; a screen made again keeps what the service plays.
        if (savedInstanceState == null) {
            reloadMedia()
        }
    }
}
