package dev.seltadex.apps.anexplorer.media

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.media3.ui.PlayerView

import com.google.common.util.concurrent.ListenableFuture

import dev.seltadex.apps.anexplorer.R

import unnamed.BaseActivity
import unnamed.TrackMenuController

/**
 * The player screen that MediaHelper's view intents open for audio. It binds a MediaController
 * to [MediaPlaybackService] and hands it the uri of the intent, so playback goes on in the
 * service when the screen closes.
 */
open class MusicPlayerActivity : BaseActivity() {

    lateinit var playerView: PlayerView
    lateinit var titleTextView: TextView
    var controllerFuture: ListenableFuture<MediaController>? = null
    var controller: MediaController? = null
    lateinit var mediaPlayerHelper: TrackMenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_player)
        playerView = findViewById<PlayerView>(R.id.media_view)!!
        titleTextView = findViewById<TextView>(R.id.title_text_view)!!
        mediaPlayerHelper = TrackMenuController(this, null)
    }

    override fun onStart() {
        super.onStart()
        val token = SessionToken(this, ComponentName(this, MediaPlaybackService::class.java))
        val future = MediaController.Builder(this, token).buildAsync()
        controllerFuture = future
        future.addListener({
            if (future.isCancelled) return@addListener
            val mediaController = future.get()
            controller = mediaController
            playerView.player = mediaController
            mediaPlayerHelper.player = mediaController
            playIntent(intent, mediaController)
        }, ContextCompat.getMainExecutor(this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        controller?.let { playIntent(intent, it) }
    }

    override fun onStop() {
        playerView.player = null
        mediaPlayerHelper.player = null
        controllerFuture?.let { MediaController.releaseFuture(it) }
        controllerFuture = null
        controller = null
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        onInflateOptionsMenu(R.menu.activity_media_player, menu)
        return true
    }

    /** The settings entry opens the track, speed and subtitle menus; audio has no video entries. */
    override fun handleMenuAction(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_setting) {
            mediaPlayerHelper.showSettings(this !is VideoPlayerActivity)
            return true
        }
        return super.handleMenuAction(item)
    }

    /** Plays the intent's uri once; a screen brought back without a new intent keeps the queue. */
    fun playIntent(intent: Intent?, mediaController: MediaController) {
        val uri = intent?.data ?: return
        if (intent.getBooleanExtra(EXTRA_HANDLED, false)) return
        intent.putExtra(EXTRA_HANDLED, true)
        val title = uri.lastPathSegment ?: uri.toString()
        titleTextView.text = title
        val item = MediaItem.Builder()
            .setUri(uri)
            .setMediaId(uri.toString())
            .setMimeType(intent.type)
            .setRequestMetadata(MediaItem.RequestMetadata.Builder().setMediaUri(uri).build())
            .setMediaMetadata(MediaMetadata.Builder().setTitle(title).build())
            .build()
        // An item already in the queue (a playlist row) plays from there; any other replaces the queue.
        val index = (0 until mediaController.mediaItemCount)
            .indexOfFirst { unnamed.MediaHelper.isSameItem(mediaController.getMediaItemAt(it), item) }
        if (index >= 0) {
            mediaController.seekToDefaultPosition(index)
        } else {
            mediaController.setMediaItem(item)
        }
        mediaController.prepare()
        mediaController.play()
    }

    companion object {
        const val EXTRA_HANDLED = "media_intent_handled"
    }
}
