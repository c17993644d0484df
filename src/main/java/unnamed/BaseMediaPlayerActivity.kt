/*
 * Plays audio and video through a bound media session controller, with on-screen controls, a seek
 * bar, tap and scroll gestures, and handling for orientation and picture-in-picture. onPostCreate
 * looks up the views, styles the time bar and wires the buttons. It then starts
 * observePlaybackState, which polls for the bound controller, moves playerListener onto it and
 * refreshes the screen through updateMediaInfo. reloadMedia picks a URI and resolves it to an item
 * on the IO dispatcher. Once the controller is connected, it either jumps to a matching item
 * already in the controller's queue or loads the item through playMediaItem and startPlayback.
 * togglePlayback, the seek buttons, onResume and similar hooks each resync the play icon, the
 * loading spinner and the progress, and keep a one-second progress ticker in playbackJob running
 * only while the player is ready.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Rational
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors

import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.setting.SettingsActivity
import dev.seltadex.apps.anexplorer.ui.SimpleTimeBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseMediaPlayerActivity : BaseMediaActivity() {

    /**
     * Shared by every instance. defaultTimeText is replaced from a string resource in onPostCreate
     * and shown by resetTimeBar. playbackSpeeds is computed on first read and then kept.
     */
    companion object {
        var defaultTimeText: String = "--:--"

        val playbackSpeeds by lazy { MediaHelper.getPlaybackSpeeds() }
    }

    lateinit var settingsButton: MaterialButton

    /**
     * Attached to whichever controller is bound by observePlaybackState or detachController, and
     * removed from a controller when the bound one changes.
     */
    val playerListener = MediaPlayerListener(this, 1)
    /**
     * Built in onPostCreate with the controller known at that moment; attachController later
     * points its player at each newly bound controller.
     */
    lateinit var mediaPlayerHelper: TrackMenuController

    /**
     * Hides the controls, then closes any open track menu dialog. A failing dismiss is swallowed
     * so that the dialog reference is still cleared.
     */
    override fun dismissOverlays() {
        setControlsVisible(false)
        val helper = mediaPlayerHelper
        val dialog = helper.dialog
        if (dialog != null) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
            }
            helper.dialog = null
        }
    }

    override fun isAudioMedia(): Boolean = isAudio

    override fun isImageMedia(): Boolean = isImage

    /**
     * Splits the tap by its horizontal share of playerViewWidth. With a width of 1000 px, a tap at
     * x 300 gives 0.3 and seeks back, x 800 gives 0.8 and seeks forward, and x 500 toggles
     * playback. Each branch flashes its matching animation view if the layout has one, and nothing
     * happens without a controller.
     */
    override fun handleTouch(event: MotionEvent) {
        val player = controller ?: return
        // Left and right parts of the view seek, the middle toggles playback
        val position = (event.x / playerViewWidth).toDouble()
        when {
            position < 0.35 -> {
                player.seekBack()
                findViewById<ImageView>(R.id.fast_rewind_animation)?.let {
                    MediaUtils.showGestureFeedback(it, playerView)
                }
            }
            position > 0.65 -> {
                player.seekForward()
                findViewById<ImageView>(R.id.fast_forward_animation)?.let {
                    MediaUtils.showGestureFeedback(it, playerView)
                }
            }
            else -> {
                togglePlayback()
                findViewById<ImageView>(R.id.playback_animation)?.let {
                    MediaUtils.showGestureFeedback(it, playerView)
                }
            }
        }
    }

    override fun isPlayerActive(): Boolean = true

    lateinit var timeBar: SimpleTimeBar
    lateinit var playerView: PlayerView
    lateinit var currentTimeTextView: TextView
    lateinit var durationTextView: TextView
    lateinit var titleTextView: TextView
    lateinit var artistTextView: TextView
    var artworkView: ImageView? = null

    /**
     * The one-second progress ticker. The playback refresh in several methods restarts it, and
     * onPause and onDestroy cancel it.
     */
    var playbackJob: Job? = null
    var volumeGestureJob: Job? = null
    var brightnessGestureJob: Job? = null

    /**
     * Seek offset in milliseconds, summed over a burst of scrolls by scrollBy; updateGesture
     * applies it and scrollBy's job then resets it to 0.
     */
    var gestureSeekOffset: Long = 0

    lateinit var fastForwardButton: MaterialButton
    lateinit var fastRewindButton: MaterialButton
    lateinit var orientationButton: MaterialButton

    var controlsLocked = false
    var orientationLocked = false
    /**
     * While set, autoOrientIfNeeded, requestOrientation and the orientation step in
     * updateMediaInfo leave the orientation alone, and the orientation button shows the lock icon.
     */
    var orientationLockedByUser = false

    /**
     * The gesture controllers are only created the first time the lazy value is read.
     */
    val brightnessGestureLazy = lazy {
        BrightnessGestureController(this)
    }

    val volumeGestureLazy = lazy {
        VolumeGestureController(this)
    }

    /**
     * Auto picture-in-picture is offered for video only, and never on TV.
     */
    override fun isAutoPipEnabled(): Boolean = !FeatureFlags.INSTANCE.isTv() && isVideo
    override fun isMediaViewVisibleForPip(): Boolean = isVideo

    /**
     * Key events go to the player view so that its controls handle them; the result tells the
     * caller whether the event was consumed.
     */
    override fun handleKeyEvent(event: KeyEvent): Boolean {
        return playerView.dispatchKeyEvent(event)
    }

    /**
     * Pauses if playing, then runs the same refresh as togglePlayback: the play icon, the spinner
     * while buffering, one progress update when the duration is known, and a fresh ticker only in
     * the ready state.
     */
    override fun stopPlayback() {
        controller?.let { player ->
            if (player.isPlaying()) {
                player.pause()
            }

            val state = player.getPlaybackState()
            val position = player.getCurrentPosition()
            val duration = player.getDuration()
            val bufferedPosition = player.getBufferedPosition()
            val speed = player.getPlaybackParameters().speed

            player.getCurrentMediaItem()

            updatePlayPauseIcon()
            showLoading(state == Player.STATE_BUFFERING)
            if (duration > 0) updateProgress()
            if (state == Player.STATE_READY) {
                // Cancelling before relaunching keeps at most one ticker in playbackJob. Any state
                // other than ready stops it, so the bar is not polled while idle, buffering or
                // ended.
                playbackJob?.cancel()
                playbackJob = mainScope.launch {
                    while (true) {
                        updateProgress()
                        delay(1000)
                    }
                }
            } else {
                playbackJob?.cancel()
            }
        }
    }

    /**
     * Moves one item forward or back in the controller's queue, starts it and refreshes the media
     * info. At either end of the queue nothing changes.
     */
    override fun playItemAt(position: Int, moveNext: Boolean) {
        if (moveNext) {
            val player = controller
            if (player != null) {
                if (player.hasNextMediaItem()) {
                    controller?.seekToNextMediaItem()
                    controller?.play()
                    updateMediaInfo()
                }
                return
            }
        } else {
            val player = controller
            if (player != null) {
                if (player.hasPreviousMediaItem()) {
                    controller?.seekToPreviousMediaItem()
                    controller?.play()
                    updateMediaInfo()
                }
                return
            }
        }
        return
    }

    /**
     * Looks for what to play in this order: the intent's data, then the controller's current item,
     * then the first item of the playlist. If none is found, or the URI string is empty, a
     * not-found toast is shown and the controls are hidden.
     */
    override fun reloadMedia() {
        var uri: Uri? = intent?.data
        if (uri == null) {
            val mediaItem = controller?.getCurrentMediaItem()
            uri = if (mediaItem != null) {
                MediaUtils.getUri(mediaItem)
            } else {
                mediaViewModel.queue.items.peekFirst()?.uri
            }
        }
        if (uri != null && uri.toString().isNotEmpty()) {
            showLoading(true)
            // The timeout and the loading job are both kept in `pendingJobs`. The timeout job is
            // also handed to the loader.
            val timeoutJob = mainScope.launch {
                // If loading is still running after 10 seconds, the error toast is shown and the
                // screen closes. updateMediaItems cancels this job once the controller is
                // connected.
                awaitMediaTimeout(10L, true, R.string.error_media_timeout)
            }
            pendingJobs.add(timeoutJob)
            pendingJobs.add(
                mainScope.launch {
                    // Resolving the URI to an item runs off the main thread; updateMediaItems
                    // switches back to Main itself.
                    withContext(Dispatchers.IO) {
                        updateMediaItems(uri, timeoutJob)
                    }
                }
            )
        } else {
            ActivityStates.showToast(this, R.string.error_file_not_found)
            controlsContainer.visibility = View.GONE
        }
    }

    /**
     * Starts playback if it is paused, then does the shared refresh of icon, spinner, progress and
     * ticker.
     */
    override fun resumePlayback() {
        controller?.let { player ->
            if (!player.isPlaying()) {
                player.play()
            }

            val state = player.getPlaybackState()
            val position = player.getCurrentPosition()
            val duration = player.getDuration()
            val bufferedPosition = player.getBufferedPosition()
            val speed = player.getPlaybackParameters().speed

            player.getCurrentMediaItem()

            updatePlayPauseIcon()
            showLoading(state == Player.STATE_BUFFERING)
            if (duration > 0) updateProgress()
            if (state == Player.STATE_READY) {
                playbackJob?.cancel()
                playbackJob = mainScope.launch {
                    while (true) {
                        updateProgress()
                        delay(1000)
                    }
                }
            } else {
                playbackJob?.cancel()
            }
        }
    }

    /**
     * When casting becomes available, local playback pauses and, for video, the video surface is
     * released. The screen is then resynced as in togglePlayback.
     */
    override fun onCastAvailable() {
        super.onCastAvailable()
        val player = controller ?: return

        if (player.isPlaying()) {
            player.pause()
        }

        if (isVideo) {
            player.clearVideoSurface()
        }

        val state = player.getPlaybackState()
        val position = player.getCurrentPosition()
        val duration = player.getDuration()
        val bufferedPosition = player.getBufferedPosition()
        val speed = player.getPlaybackParameters().speed
        player.getCurrentMediaItem()

        updatePlayPauseIcon()
        showLoading(state == Player.STATE_BUFFERING)
        if (duration > 0) updateProgress()
        if (state == Player.STATE_READY) {
            playbackJob?.cancel()
            playbackJob = mainScope.launch {
                while (true) {
                    updateProgress()
                    delay(1000)
                }
            }
        } else {
            playbackJob?.cancel()
        }
    }

    /**
     * Binds the controller to the track menu helper and the player view, and focuses the view so
     * that key events reach it. The subtitle margin and the HDR window mode are updated only when
     * the controller was created and is non-null. HDR detection runs in lifecycleScope because it
     * is a suspend call.
     */
    override fun attachController(player: MediaController?) {
        controller = player
        mediaPlayerHelper.player = controller
        playerView.player = controller
        playerView.requestFocus()
        if (isControllerCreated() && controller != null) {
            playerView.subtitleView?.let { subtitleView ->
                val bottomMarginDp = dpToPx(8)
                val params = subtitleView.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = dpToPx(bottomMarginDp)
                subtitleView.layoutParams = params
            }

            lifecycleScope.launch {
                detectHdrAndToggleDeviceHdr()
            }
        }
    }

    /**
     * With moveNext, the listener goes onto the given player; otherwise it comes off the currently
     * bound controller, whichever player is passed.
     */
    override fun detachController(player: MediaController?, moveNext: Boolean) {
        if (moveNext) {
            player?.addListener(playerListener)
        } else {
            controller?.removeListener(playerListener)
        }
    }

    /**
     * A single touch listener on the content view gets both the tap/scroll detector and the pinch
     * detector, so gestures work anywhere on the screen.
     */
    override fun setupUi() {
        val contentView = findViewById<View>(android.R.id.content)
        val scaleGestureDetector = ScaleGestureDetector(this, ScaleListener(this))
        val gestureDetector = GestureDetector(this, PlayerGestureListener(2, this))
        contentView?.setOnTouchListener(
            TimeBarTouchListener(
                this,
                gestureDetector,
                scaleGestureDetector
            )
        )
    }

    /**
     * Toggles rather than only hides: it flips visibility relative to isControlsShown, so a call
     * made while the controls are hidden shows them.
     */
    override fun hideControls() {
        setControlsVisible(!isControlsShown)
    }

    override fun getOverlayViews(): List<View> = listOf(
        fastForwardButton,
        fastRewindButton
    )

    abstract fun getLayoutResId(): Int

    /**
     * Width used for the tap zones: the measured width minus the left and right insets. For 1080
     * px with insets of 40 on each side it is 1000. Before layout, the measured width is 0.
     */
    val playerViewWidth: Int
        get() = playerView.measuredWidth - (controlsState.left + controlsState.right)

    /**
     * Orientation changes are offered only for video, and not when the tall app bar flag is on.
     */
    fun canToggleOrientation(): Boolean = !FeatureFlags.INSTANCE.useTallAppBar() && isVideo

    /**
     * On recreation, restores the media URI and queue index written by onSaveInstanceState, copies
     * every saved key into the intent extras so that later reads find them, and marks playback as
     * pending. A fresh start leaves all three untouched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        if (savedInstanceState != null) {
            val uriString = savedInstanceState.getString("media_uri")
            if (!uriString.isNullOrEmpty()) {
                mediaUri = Uri.parse(uriString)
            }
            currentIndex = savedInstanceState.getInt("media_position", 0)
            intent?.putExtras(savedInstanceState)
            pendingPlay = true
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        onInflateOptionsMenu(
            R.menu.activity_media_player,
            menu
        )
        return true
    }

    /**
     * Flips between play and pause, then refreshes the icon, spinner, progress and ticker from the
     * controller's state.
     */
    override fun togglePlayback() {
        controller?.let { player ->
            if (player.isPlaying()) {
                player.pause()
            } else {
                player.play()
            }

            val state = player.getPlaybackState()
            val position = player.getCurrentPosition()
            val duration = player.getDuration()
            val bufferedPosition = player.getBufferedPosition()
            val speed = player.getPlaybackParameters().speed

            player.getCurrentMediaItem()

            updatePlayPauseIcon()
            showLoading(state == Player.STATE_BUFFERING)
            if (duration > 0) updateProgress()
            if (state == Player.STATE_READY) {
                playbackJob?.cancel()
                playbackJob = mainScope.launch {
                    while (true) {
                        updateProgress()
                        delay(1000)
                    }
                }
            } else {
                playbackJob?.cancel()
            }
        }
    }

    /**
     * Plays only through a bound controller; otherwise the same call is queued with
     * runWhenConnected and retried once connected. Video mode is then enabled or disabled to match
     * isVideo, which startPlayback has just updated through updateMediaInfo.
     */
    fun playMediaItem(mediaItem: MediaItem?) {
        if (mediaItem == null) return
        if (controllerBound && controller != null) {
            startPlayback(mediaItem)
            if (isVideo) {
                videoModeHelper.enable()
            } else {
                videoModeHelper.disable()
            }
            return
        }
        runWhenConnected {
            playMediaItem(mediaItem)
        }
    }

    /**
     * History is saved and the player released before the controller is disconnected and cleared.
     * Any failure is logged, and super.onDestroy always runs in finally.
     */
    override fun onDestroy() {
        try {
            MediaHelper.savePlaybackHistory()
            playbackJob?.cancel()
            releasePlayer()
            disconnectController()
            playerView.player = null
            controller = null
            playerView.defaultArtwork = null
        } catch (e: Exception) {
            ErrorLogger.logError(e, false)
        } finally {
            super.onDestroy()
        }
    }

    /**
     * Saves where playback stopped and stops the progress ticker before the activity pauses;
     * onResume restarts the ticker if the player is ready.
     */
    override fun onPause() {
        persistPlaybackState()
        playbackJob?.cancel()
        super.onPause()
    }

    /**
     * Runs after onCreate's setContentView, so the view lookups here can find the layout; each !!
     * lookup throws if the layout lacks that id. The track menu helper is created first, with the
     * controller known at this moment.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        defaultTimeText = ResourceUtils.getString(this, R.string.default_time)
        // The settings button replaces the menu entry on TV, automotive, pointer-driven devices
        // and watches; updateMenuItems hides the menu entry to match.
        useSettingsButton =
            FeatureFlags.INSTANCE.isTv() || FeatureFlags.INSTANCE.isAutomotive() || FeatureFlags.INSTANCE.usesPointer() || DocumentsApplication.isWatch
        mediaPlayerHelper =
            TrackMenuController(this, controller)
        playerView = findViewById<PlayerView>(R.id.media_view)!!
        currentTimeTextView = findViewById<TextView>(R.id.current_time)!!
        durationTextView = findViewById<TextView>(R.id.total_duration)!!
        timeBar = findViewById<SimpleTimeBar>(R.id.time_bar)!!
        titleTextView = findViewById<TextView>(R.id.title_text_view)!!
        artistTextView = findViewById<TextView>(R.id.artist_text_view)!!
        fastForwardButton = findViewById<MaterialButton>(R.id.fast_forward_button)!!
        fastRewindButton = findViewById<MaterialButton>(R.id.fast_rewind_button)!!
        settingsButton = findViewById<MaterialButton>(R.id.action_settings)!!
        orientationButton = findViewById<MaterialButton>(R.id.orientation_button)!!
        artworkView = findViewById<ImageView>(R.id.exo_artwork)
        val contentFrame =
            playerView.findViewById<AspectRatioFrameLayout>(R.id.exo_content_frame)
        val isWatch = DocumentsApplication.isWatch
        fastForwardButton.visibility = if (!isWatch) View.VISIBLE else View.GONE
        fastRewindButton.visibility = if (!isWatch) View.VISIBLE else View.GONE

        // Each color comes from a theme attribute, with a fixed fallback when the theme lacks it.
        // The played color uses the on-container attribute in the dark theme and the container
        // attribute in the light theme.
        val scrubberColor =
            MaterialColors.getColorOrNull(
                this,
                R.attr.colorPrimaryContainer
            ) ?: ThemeColors2.primaryColor
        val themeDark = SettingsActivity.isThemeDark()
        val playedColorAttr =
            if (themeDark) R.attr.colorOnSecondaryContainer else R.attr.colorSecondaryContainer
        val playedColor =
            MaterialColors.getColorOrNull(
                this,
                playedColorAttr
            ) ?: getColor(
                if (themeDark) R.color.md_theme_onSecondaryContainer else R.color.md_theme_secondaryContainer
            )
        val unplayedColor =
            MaterialColors.getColorOrNull(
                this,
                if (SettingsActivity.isThemeDark()) R.attr.colorOnSurfaceVariant else R.attr.colorSurfaceVariant
            ) ?: ThemeColors2.primaryColor
        // The buffered part is the played color at alpha 100 of 255, about 39% opaque; the
        // unplayed track further down uses alpha 180, about 71%.
        val bufferedColor = ColorUtils.setAlphaComponent(playedColor, 100)

        // Very dark played colors are replaced by a tint of the scrubber color
        val finalPlayedColor = if (ColorUtils.calculateLuminance(playedColor) < 0.1) {
            // Luminance runs from 0 to 1. blendARGB with a ratio of 0.1 keeps 90% of the scrubber
            // color and takes 10% from the second color argument.
            ColorUtils.blendARGB(scrubberColor, -1, 0.1f)
        } else {
            playedColor
        }
        timeBar.setPlayedColor(finalPlayedColor)
        timeBar.setScrubberColor(scrubberColor)
        timeBar.setBufferedColor(bufferedColor)
        timeBar.setUnplayedColor(ColorUtils.setAlphaComponent(unplayedColor, 180))
        // Each key step on the bar moves the position by 10000 ms, that is 10 seconds.
        timeBar.setKeyTimeIncrement(10000)
        timeBar.addListener(PlayerScrubListener(this))


        // invalidateMenu makes updateMenuItems run again with the new useSettingsButton value.
        settingsButton.visibility = if (useSettingsButton) View.VISIBLE else View.GONE
        invalidateMenu()

        // Title and artist start hidden. Watch layouts show both, and updateMediaInfo shows the
        // artist for audio items with a known artist.
        titleTextView.visibility = View.GONE
        artistTextView.visibility = View.GONE

        // TV and watch layouts get their own text sizes, bar height and scrubber size. The focus
        // highlight is added on TV only when the version check passes.
        if (FeatureFlags.INSTANCE.isTv()) {
            titleTextView.textSize = 22f
            artistTextView.textSize = 18f
            currentTimeTextView.textSize = 18f
            durationTextView.textSize = 18f
            if (AndroidVersion.isSupported()) {
                timeBar.onFocusChangeListener = FocusHighlightListener()
            }
            timeBar.setTimeBarHeight(dpToPx(8))
            timeBar.setScrubberEnabledSize(dpToPx(20))
        } else if (DocumentsApplication.isWatch) {
            titleTextView.setVisibility(View.VISIBLE)
            artistTextView.setVisibility(View.VISIBLE)
            artistTextView.textSize = 10f
            titleTextView.textSize = 12f
            currentTimeTextView.textSize = 10f
            durationTextView.textSize = 10f
            timeBar.setTimeBarHeight(dpToPx(8))
            timeBar.setScrubberEnabledSize(dpToPx(16))
        }

        // On screens whose smallest width is at least 500 dp, the artwork becomes a centered 400
        // dp square; smaller screens keep the layout's size.
        if (resources.configuration.smallestScreenWidthDp >= 500) {
            (artworkView?.layoutParams as FrameLayout.LayoutParams?)?.apply {
                width = dpToPx(400)
                height = dpToPx(400)
                gravity = Gravity.CENTER
                artworkView?.layoutParams = this
            }
        }
        // Clipping to the rounded outline gives the artwork rounded corners.
        artworkView?.apply {
            clipToOutline = true
            outlineProvider = RoundedCornerOutlineProvider(18)
            addOnLayoutChangeListener(ArtworkLayoutListener())
        }


        if (DocumentsApplication.isWatch) {
            playerView.subtitleView?.setFixedTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                10f
            )
        }

        // initViews runs after every lateinit view above has been assigned and before the click
        // listeners are set.
        initViews()

        // Each button gets its own MediaControlClickListener, told apart by the integer passed
        // with it.
        fastForwardButton.setOnClickListener(MediaControlClickListener(this, 0))
        fastRewindButton.setOnClickListener(MediaControlClickListener(this, 1))
        orientationButton.setOnClickListener(MediaControlClickListener(this, 2))
        settingsButton.setOnClickListener(MediaControlClickListener(this, 3))

        // Loads the saved playback history that onPause and onDestroy write back.
        MediaHelper.loadPlaybackHistory()

        // Listens on the app's local receiver for the media service ready broadcast.
        DocumentsApplication.getInstance().registerLocalReceiver(
            this,
            "android.intent.action.MEDIA_SERVICE_READY",
            MediaServiceReadyReceiver(1, this)
        )

        // The observer runs in lifecycleScope, so it is cancelled when the activity is destroyed,
        // and its finally block then detaches playerListener.
        lifecycleScope.launch {
            observePlaybackState()
        }
    }

    /**
     * Resyncs the screen with the controller on return to the foreground and restarts the ticker
     * that onPause cancelled. The auto-hide timer starts only while the player is playing.
     */
    override fun onResume() {
        super.onResume()
        controller?.let { player ->
            val state = player.getPlaybackState()
            val position = player.getCurrentPosition()
            val duration = player.getDuration()
            val bufferedPosition = player.getBufferedPosition()
            val speed = player.getPlaybackParameters().speed

            player.getCurrentMediaItem()

            updatePlayPauseIcon()
            showLoading(state == Player.STATE_BUFFERING)
            if (duration > 0) updateProgress()
            if (state == Player.STATE_READY) {
                playbackJob?.cancel()
                playbackJob = mainScope.launch {
                    while (true) {
                        updateProgress()
                        delay(1000)
                    }
                }
            } else {
                playbackJob?.cancel()
            }
            if (player.isPlaying()) {
                scheduleAutoHide()
            }
        }
    }

    /**
     * Saves the position, playing state, queue index and URI. onCreate reads the URI and index
     * back and copies all keys into the intent. Without a controller none of these keys are
     * written. The URI is taken from the queue item at currentIndex, or from getMediaUri() when
     * there is no item there.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val player = controller ?: return
        outState.putLong("playback_position", player.getCurrentPosition())
        outState.putBoolean("is_playing", player.isPlaying())
        outState.putInt("media_position", currentIndex)
        val mediaItem = getItemAt(currentIndex)
        outState.putString(
            "media_uri",
            (if (mediaItem != null) MediaUtils.getUri(mediaItem) else getMediaUri()).toString()
        )
    }

    /**
     * Seeks forward by the controller's seek increment, toggles the controls through hideControls,
     * restarts the auto-hide timer, then does the shared resync.
     */
    override fun fastForward() {
        controller?.let { player ->
            player.seekForward()
            hideControls()
            scheduleAutoHide()

            val state = player.getPlaybackState()
            val position = player.getCurrentPosition()
            val duration = player.getDuration()
            val bufferedPosition = player.getBufferedPosition()
            val speed = player.getPlaybackParameters().speed


            player.getCurrentMediaItem()

            updatePlayPauseIcon()
            showLoading(state == Player.STATE_BUFFERING)
            if (duration > 0) updateProgress()
            if (state == Player.STATE_READY) {
                playbackJob?.cancel()
                playbackJob = mainScope.launch {
                    while (true) {
                        updateProgress()
                        delay(1000)
                    }
                }
            } else {
                playbackJob?.cancel()
            }
        }
    }

    /**
     * Mirrors fastForward with a backward seek.
     */
    override fun rewind() {
        controller?.let { player ->
            player.seekBack()
            hideControls()
            scheduleAutoHide()

            val state = player.getPlaybackState()
            val position = player.getCurrentPosition()
            val duration = player.getDuration()
            val bufferedPosition = player.getBufferedPosition()
            val speed = player.getPlaybackParameters().speed

            player.getCurrentMediaItem()

            updatePlayPauseIcon()
            showLoading(state == Player.STATE_BUFFERING)
            if (duration > 0) updateProgress()
            if (state == Player.STATE_READY) {
                playbackJob?.cancel()
                playbackJob = mainScope.launch {
                    while (true) {
                        updateProgress()
                        delay(1000)
                    }
                }
            } else {
                playbackJob?.cancel()
            }
        }
    }

    /**
     * Each scroll adds distanceX × 100 ms to the offset, so 12.5 px adds 1250 ms. The previous
     * pending job is cancelled, so only the last scroll of a burst seeks, after its 300 ms wait in
     * updateGesture. The offset is reset after that job, even when no controller was bound. A job
     * cancelled during its wait keeps the offset, so the next scroll adds to it.
     */
    override fun scrollBy(distanceX: Float) {
        gestureSeekOffset += (distanceX * 100).toLong()
        pendingJob?.cancel()
        pendingJob = lifecycleScope.launch {
            updateGesture()
            gestureSeekOffset = 0
        }
    }

    /**
     * Only the settings item is handled here: it opens the track settings for audio or video and
     * logs an analytics event. All other items go to the base class.
     */
    override fun handleMenuAction(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_setting -> {
                mediaPlayerHelper.showSettings(isAudio)
                AppInstance.logEvent("media_settings")
                return true
            }
        }
        return super.handleMenuAction(item)
    }

    fun setCurrentTimeText(position: Long) {
        currentTimeTextView.text = MediaHelper.formatDuration(position)
    }

    /**
     * Schedules the brightness overlay to hide after the given delay in milliseconds, but only if
     * it is showing now. The job is kept in brightnessGestureJob.
     */
    fun updateBrightnessGesture(delay: Long) {
        findViewById<View?>(R.id.brightness_gesture_layout)?.let { brightnessLayout ->
            if (brightnessLayout.visibility != View.VISIBLE) return
            brightnessGestureJob = lifecycleScope.launch {
                hideViewAfterDelay(delay, brightnessLayout)
            }
        }
    }

    /**
     * Same as the brightness version, for the volume overlay and volumeGestureJob.
     */
    fun updateVolumeGesture(delay: Long) {
        findViewById<View?>(R.id.volume_gesture_layout)?.let { volumeLayout ->
            if (volumeLayout.visibility != View.VISIBLE) return
            volumeGestureJob = lifecycleScope.launch {
                hideViewAfterDelay(delay, volumeLayout)
            }
        }
    }

    /**
     * Returns early if onPostCreate has not yet set timeBar or the controller has not been
     * created. A known duration fills the bar and both labels. The current label is capped at the
     * duration, so a position of 125000 with a duration of 120000 shows 120000.
     */
    fun updateProgress() {
        if (!::timeBar.isInitialized || !isControllerCreated()) return
        val player = controller
        if (player == null) {
            resetTimeBar()
            return
        }
        val duration = player.getDuration()
        if (duration > 0) {
            timeBar.setDuration(duration)
            timeBar.setPosition(player.getCurrentPosition())
            timeBar.setBufferedPosition(player.getBufferedPosition())
            durationTextView.text =
                MediaHelper.formatDuration(duration)

            val position = player.getCurrentPosition()
            setCurrentTimeText(
                if (position <= duration) position else duration
            )
        } else if (duration == C.TIME_UNSET) {
            mainScope.launch {
                waitForDuration()
            }
        } else {
            resetTimeBar()
        }
    }

    /**
     * Puts the bar at zero, the duration label at the placeholder text and the current label at a
     * formatted 0.
     */
    fun resetTimeBar() {
        if (!::timeBar.isInitialized) return
        timeBar.setDuration(0)
        timeBar.setPosition(0)
        timeBar.setBufferedPosition(0)
        durationTextView.text = defaultTimeText
        currentTimeTextView.text = MediaHelper.formatDuration(0)
    }

    /**
     * The button is visible only while canToggleOrientation holds; its icon shows whether the user
     * has locked rotation.
     */
    fun updateOrientationButton() {
        if (!::orientationButton.isInitialized) return
        orientationButton.visibility = if (canToggleOrientation()) View.VISIBLE else View.GONE
        orientationButton.setIconResource(
            if (orientationLockedByUser) R.drawable.ic_screen_rotation_lock else R.drawable.ic_screen_rotation
        )
    }

    /**
     * No controller counts as not playing, so the play icon is shown.
     */
    fun updatePlayPauseIcon() {
        val isPlaying = controller?.isPlaying() == true
        playPauseButton.setIconResource(
            if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play
        )
    }

    /**
     * Shows the spinner, then loads or seeks, prepares and plays. updateMediaInfo then refreshes
     * the labels, artwork and orientation for the new item.
     */
    fun startPlayback(mediaItem: MediaItem) {
        showLoading(true)
        val isSameItem = MediaHelper.isSameItem(mediaItem, controller?.getCurrentMediaItem())
        // Replaying the item that is already loaded resumes from the controller's current
        // position, unless it was played to its end. Any other item starts at 0.
        val ended = controller?.getPlaybackState() == Player.STATE_ENDED
        val startPosition = if (isSameItem && !ended) controller?.getCurrentPosition() ?: 0L else 0L

        // The first call loads the item at `startPosition`. Later calls only seek, to the queue
        // index `currentIndex` and the kept position.
        if (mediaItemsSet) {
            // currentIndex must already point at this item in the controller's queue;
            // updateMediaItems sets it before calling here.
            controller?.seekTo(currentIndex, startPosition)
        } else {
            controller?.setMediaItem(mediaItem, startPosition)
            mediaItemsSet = true
        }
        controller?.prepare()
        controller?.play()
        updateMediaInfo()
    }

    /**
     * Does nothing for non-video media, or for audio that is still playing. While casting,
     * playback is left alone. Otherwise the local player is paused, stopped and detached from the
     * surface view; a failure, including a surface view that is not a SurfaceView, is logged and
     * not rethrown.
     */
    fun releasePlayer() {
        if (!isVideo) return
        if (isAudio) {
            val player = controller
            if (player != null && player.isPlaying()) return
        }
        if (!isCastConnected()) {
            try {
                val player = controller
                if (player != null) {
                    player.pause()
                    player.stop()
                    player.clearVideoSurfaceView(playerView.videoSurfaceView as SurfaceView)
                    return
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e, false)
            }
        }
    }

    /**
     * Reclassifies the current item as audio, video or image, then updates the title, artist,
     * orientation, artwork and resize mode. It finishes with the play icon, progress, navigation
     * and orientation buttons. Without a controller, only video mode is updated.
     */
    fun updateMediaInfo() {
        controller?.let { player ->
            autoOrientIfNeeded()

            val mediaItem = player.getCurrentMediaItem()
            mediaItem?.let { item ->
                val mediaMetadata = item.mediaMetadata
                // An item counts as audio when its MIME type starts with audio/, its file icon
                // code is 1, its URI names an audio file, or its URI ends in .m3u8 and contains
                // -audio=. An .m3u8 without that marker counts as video instead.
                isAudio = MediaUtils.getMimeType(item).startsWith("audio/") ||
                    MediaUtils.getFileIcon(item) == 1 ||
                    MediaUtils.getUri(item).toString().let { name ->
                        MediaHelper.isAudioFile(name) ||
                            name.endsWith(".m3u8", ignoreCase = true) && name.contains(
                                "-audio=",
                                ignoreCase = true
                            )
                    }
                isVideo = MediaUtils.getMimeType(item).startsWith("video/") ||
                    MediaUtils.getFileIcon(item) == 6 ||
                    MediaUtils.getUri(item).toString().let { name ->
                        MediaHelper.isVideoFile(name) ||
                            name.endsWith(".m3u8", ignoreCase = true) && !name.contains(
                                "-audio=",
                                ignoreCase = true
                            )
                    }
                // Image is the fallback: besides the MIME type and file name checks, icon code 0
                // marks an image only when neither audio nor video matched.
                isImage = MediaUtils.getMimeType(item).startsWith("image/") ||
                    MediaHelper.isImageFile(MediaUtils.getUri(item).toString()) ||
                    (!isAudio && !isVideo && MediaUtils.getFileIcon(item) == 0)

                // An empty title leaves the previous title, toolbar title and subtitle in place.
                val titleText = MediaUtils.getTitle(item)
                if (titleText.isNotEmpty()) {
                    titleTextView.text = titleText
                    toolbar?.title = titleText
                    updateSubtitle()
                }

                if (isAudio) {
                    // The artist falls back to the album artist, then to empty; an empty value or
                    // MediaStore's unknown marker hides the line.
                    val artistText = mediaMetadata.artist?.toString() ?: mediaMetadata.albumArtist?.toString().orEmpty()
                    artistTextView.text = artistText
                    artistTextView.visibility =
                        if (artistText.isNotEmpty() && artistText != MediaStore.UNKNOWN_STRING)
                            View.VISIBLE
                        else View.GONE
                } else {
                    artistTextView.text = ""
                    artistTextView.visibility = View.GONE
                }
            }

            mediaItem?.let { item ->
                if (canToggleOrientation() && !orientationLockedByUser && !isControlsShown) {
                    val extras = item.mediaMetadata.extras
                    if (extras != null) {
                        val w = extras.getInt("width", 0)
                        val h = extras.getInt("height", 0)
                        if (w > 0 && h > 0) {
                            requestOrientation(h > w)
                        }
                    }
                }

                val defaultArtwork = MediaHelper.getIconForType(this, MediaUtils.getFileIcon(item))

                // Audio artwork loads asynchronously because it may need to read the file; other
                // media get the type icon at once.
                if (isAudio) {
                    mainScope.launch {
                        loadEmbeddedArtwork(item, defaultArtwork)
                    }
                } else {
                    playerView.defaultArtwork = defaultArtwork
                }

                // Video uses the saved aspect ratio setting; audio always uses mode 0, which
                // applyAspectRatioMode maps to fit.
                val aspectRatioModeIndex =
                    if (!isAudio) SettingsActivity.getVideoAspectRatio(mediaPlayerHelper.activity).toInt() else 0
                applyAspectRatioMode(aspectRatioModeIndex)
            }
            updatePlayPauseIcon()
            updateProgress()
            updateNavButtons()
            updateOrientationButton()
        }
        // Video mode follows the classification just made. Without a controller, isVideo keeps its
        // previous value.
        if (isVideo) {
            videoModeHelper.enable()
        } else {
            videoModeHelper.disable()
        }
    }

    /**
     * The menu entry and the settings button are exclusive: the entry shows only when the button
     * does not.
     */
    override fun updateMenuItems(menu: Menu) {
        menu.findItem(R.id.action_setting)?.isVisible = !useSettingsButton
        super.updateMenuItems(menu)
    }

    /**
     * Uses the decoded video size, so a zero size before the first frame does nothing. For
     * example, 1920×1080 requests landscape.
     */
    fun autoOrientIfNeeded() {
        if (!canToggleOrientation() || orientationLockedByUser || isControlsShown) return
        val fmt = controller?.getVideoSize() ?: return
        if (fmt.width <= 0 || fmt.height <= 0) return

        val shouldPortrait = fmt.height > fmt.width
        requestOrientation(shouldPortrait)
    }

    /**
     * Makes no change when toggling is off, the user has locked rotation or the controls are
     * shown. Audio forces mode 0, and mode 0 from the setting also leaves the orientation
     * untouched. Any other mode requests the sensor variant of portrait or landscape, so the
     * device can still turn between the two sides of that orientation.
     */
    fun requestOrientation(portrait: Boolean) {
        if (!canToggleOrientation() || orientationLockedByUser || isControlsShown) return
        val orientationMode =
            if (isAudio) 0
            else SettingsActivity.getVideoOrientation(mediaPlayerHelper.activity).toInt()
        if (orientationMode != 0) {
            val orientation = resources.configuration.orientation
            // A new orientation is requested only when it differs from the current one, so no
            // redundant rotation request is made.
            if (portrait && orientation != Configuration.ORIENTATION_PORTRAIT || !portrait && orientation != Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(
                    if (portrait) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                )
            }
        }
    }

    /**
     * For video, the ratio is width over height, bounded to 0.42841–2.38 and cut to three
     * decimals. 1920×1080 gives 1.777… → Rational(1777, 1000); a 500×2000 video gives 0.25, raised
     * to 0.42841 → Rational(428, 1000). An unknown size gives 16:9, non-video gives 1:1, and any
     * exception gives 16:9.
     */
    override fun getPipAspectRatio(): Rational = try {
            if (isVideo) {
                val w = controller?.getVideoSize()?.width ?: 0
                val h = controller?.getVideoSize()?.height ?: 0
                if (w > 0 && h > 0) {
                    val ratio = w / h.toFloat()
                    val clamped = ratio.coerceIn(0.42841f, 2.38f)
                    val scaled = (clamped * 1000).toInt()
                    Rational(scaled, 1000)
                } else {
                    Rational(16, 9)
                }
            } else {
                Rational(1, 1)
            }
        } catch (e: Exception) {
            Rational(16, 9)
        }

    /**
     * Indexes 0 to 4 map to fit, fixed width, fixed height, fill and zoom, and any other index
     * keeps the current mode. The index is saved as the video aspect ratio setting either way.
     */
    fun applyAspectRatioMode(index: Int) {
        when (index) {
            0 -> playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            1 -> playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            2 -> playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            3 -> playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            4 -> playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else -> {}
        }
        playerView.requestLayout()
        SettingsActivity.setVideoAspectRatio(mediaPlayerHelper.activity, index)
    }

    /** Set once the first item is handed to the controller; later items only seek in the queue. */
    var mediaItemsSet = false

    /** Hides a gesture's overlay [delayMillis] after the last change. */
    suspend fun hideViewAfterDelay(delayMillis: Long, view: View) {
        delay(delayMillis)
        view.visibility = View.GONE
    }

    /** A stream may not know its duration at first: polls until it does, then shows the progress. */
    suspend fun waitForDuration() {
        // Checks every 500 ms; if the controller goes away, it stops without updating.
        while (true) {
            val player = controller ?: return
            if (player.duration != C.TIME_UNSET) break
            delay(500)
        }
        updateProgress()
    }

    /**
     * Seeks by the offset the latest burst of scrolls added up, once the scrolls pause; the
     * position stays within the media.
     */
    suspend fun updateGesture() {
        // The 300 ms wait is what lets scrollBy cancel this job while scrolls keep coming.
        delay(300)
        val player = controller ?: return
        val duration = player.duration
        // At 50000 ms with an offset of -60000, the target is -10000 and the seek goes to 0. At
        // 50000 with an offset of 80000 and a duration of 120000, the target is capped at 120000.
        var target = player.currentPosition + gestureSeekOffset
        if (duration != C.TIME_UNSET && target > duration) target = duration
        player.seekTo(if (target < 0) 0 else target)
        updateProgress()
    }

    /** Waits [seconds] for the media to load; if it still loads, shows [messageRes] and, if asked, closes. */
    suspend fun awaitMediaTimeout(seconds: Long, finishOnTimeout: Boolean, messageRes: Int) {
        // With 10 seconds, this waits 10000 ms; if isLoading is no longer set by then, nothing
        // happens.
        delay(seconds * 1000)
        if (isLoading) {
            showLoading(false)
            ActivityStates.showToast(this, messageRes)
            if (finishOnTimeout) finish()
        }
    }

    /** The screen's view of the queue: the shared playlist, first item first. */
    val mediaViewModel: MediaViewModel
        get() = MediaViewModel(getPlaylist())

    /** A gesture that changes the volume or brightness has begun; its starting level is read once. */
    var gestureStarted = false

    /**
     * Resolves [uri] into the item to play (off the main thread), then hands it to the bound
     * controller; the connection timeout ends once the item is handed on.
     */
    suspend fun updateMediaItems(uri: Uri, timeoutJob: Job?) {
        // The library names the item as its provider does: a document by its display name.
        val item = (uiStateLazy.value as MediaBrowserHelper).getMediaInfo(uri).buildUpon()
            .setUri(uri)
            .setRequestMetadata(MediaItem.RequestMetadata.Builder().setMediaUri(uri).build())
            .build()
        // Back on the main thread, the URI is recorded and the rest waits for the controller
        // connection.
        withContext(Dispatchers.Main) {
            mediaUri = uri
            runWhenConnected { mediaController ->
                timeoutJob?.cancel()
                // An item already in the queue (a playlist row) plays from there; any other replaces the queue.
                val index = (0 until mediaController.mediaItemCount)
                    .indexOfFirst { MediaHelper.isSameItem(mediaController.getMediaItemAt(it), item) }
                // With three queued items and a match at index 2, currentIndex becomes 2 and
                // startPlayback seeks there. Setting mediaItemsSet first makes startPlayback seek
                // instead of replacing the queue.
                if (index >= 0) {
                    currentIndex = index
                    mediaItemsSet = true
                    startPlayback(mediaController.getMediaItemAt(index))
                } else {
                    // Cleared so that startPlayback hands this item to the controller with
                    // setMediaItem instead of seeking.
                    mediaItemsSet = false
                    playMediaItem(item)
                }
            }
        }
    }

    /** Keeps where each media stopped, so that it resumes there the next time. */
    fun persistPlaybackState() {
        MediaHelper.savePlaybackHistory()
    }

    /**
     * Follows the controller bound to the screen for as long as the screen lives: the player
     * listener keeps the screen in step with whichever controller is bound.
     */
    suspend fun observePlaybackState() {
        // Polls every 250 ms and compares by identity, so a newly bound controller object is
        // noticed even if it equals the old one. The listener then moves over and the screen
        // refreshes once per change.
        var observed: MediaController? = null
        try {
            while (true) {
                val current = controller
                if (current !== observed) {
                    observed?.removeListener(playerListener)
                    current?.addListener(playerListener)
                    observed = current
                    if (current != null) updateMediaInfo()
                }
                delay(250)
            }
        } finally {
            observed?.removeListener(playerListener)
        }
    }

    /** Shows the picture embedded in an audio item, or [defaultArtwork] when it has none. */
    suspend fun loadEmbeddedArtwork(item: MediaItem, defaultArtwork: Drawable?) {
        // Artwork from the metadata is used first; only without it is the file read on IO. The
        // retriever is released in finally even when reading fails, and a failure gives no
        // picture.
        val bytes = item.mediaMetadata.artworkData ?: withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(this@BaseMediaPlayerActivity, MediaUtils.getUri(item))
                retriever.embeddedPicture
            } catch (e: Exception) {
                null
            } finally {
                retriever.release()
            }
        }
        // Bytes that do not decode to a bitmap fall back to the type icon.
        val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        playerView.defaultArtwork = if (bitmap != null) BitmapDrawable(resources, bitmap) else defaultArtwork
    }

    /** Turns the window's HDR mode on while the current video track is HDR, and off otherwise. */
    suspend fun detectHdrAndToggleDeviceHdr() {
        // The window color mode needs API 26. Only selected video tracks count, and only with a PQ
        // (ST 2084) or HLG transfer; with no tracks known yet, the mode is set back to default.
        if (!AndroidVersion.isApi26OrLater()) return
        val player = controller ?: return
        val hdr = player.currentTracks.groups.any { group ->
            group.type == C.TRACK_TYPE_VIDEO && (0 until group.length).any { i ->
                val transfer = group.getTrackFormat(i).colorInfo?.colorTransfer
                group.isTrackSelected(i) && (transfer == C.COLOR_TRANSFER_ST2084 || transfer == C.COLOR_TRANSFER_HLG)
            }
        }
        window.colorMode = if (hdr) ActivityInfo.COLOR_MODE_HDR else ActivityInfo.COLOR_MODE_DEFAULT
    }
}
