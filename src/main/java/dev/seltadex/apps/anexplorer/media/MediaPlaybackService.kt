package dev.seltadex.apps.anexplorer.media

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import unnamed.PlaylistPlayer

/**
 * Plays the queue in the background: an ExoPlayer wrapped by [PlaylistPlayer], published as a
 * media session whose notification carries the playback controls. The player screens reach it
 * through a MediaController.
 */
class MediaPlaybackService : MediaSessionService() {

    lateinit var player: PlaylistPlayer
    var session: MediaSession? = null

    private val positionListener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (!playWhenReady) savePosition(false)
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            restorePosition(mediaItem)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) savePosition(true)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val exoPlayer = ExoPlayer.Builder(this)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                true
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
        player = PlaylistPlayer(exoPlayer)
        exoPlayer.addListener(positionListener)
        val open = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
        session = MediaSession.Builder(this, player)
            .setCallback(SessionCallback())
            .setSessionActivity(
                PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE)
            )
            .build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Music that is playing goes on without the screen; anything else stops with it.
        val p = session?.player
        if (p == null || !p.playWhenReady || p.mediaItemCount == 0) {
            stopSelf()
        }
    }

    override fun onDestroy() {
        savePosition(false)
        session?.run {
            player.release()
            release()
        }
        session = null
        super.onDestroy()
    }

    /** Keeps where the current item stopped, so that it resumes there the next time. */
    fun savePosition(finished: Boolean) {
        val uri = player.currentMediaItem?.localConfiguration?.uri ?: return
        savePosition(this, uri, player.currentPosition, player.duration, finished)
    }

    fun restorePosition(mediaItem: MediaItem?) {
        val uri = mediaItem?.localConfiguration?.uri ?: return
        val position = getSavedPosition(this, uri)
        if (position > 0 && player.currentMediaItem == mediaItem) {
            player.seekTo(position)
        }
    }

    /**
     * Items that a controller adds arrive without their local configuration when it runs in
     * another process: they are built again from the uri in their request metadata.
     */
    inner class SessionCallback : MediaSession.Callback {
        override fun onAddMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: MutableList<MediaItem>
        ): ListenableFuture<MutableList<MediaItem>> {
            val items = mediaItems.map { item ->
                if (item.localConfiguration != null) item
                else item.buildUpon().setUri(item.requestMetadata.mediaUri ?: Uri.parse(item.mediaId)).build()
            }
            return Futures.immediateFuture(items.toMutableList())
        }
    }

    companion object {
        const val PREFS = "media_positions"

        /** Media shorter than this starts from the beginning each time. */
        const val MIN_RESUME_DURATION_MS = 60000L

        @JvmField
        var notificationId = DefaultMediaNotificationProvider.DEFAULT_NOTIFICATION_ID

        @JvmStatic
        fun savePosition(context: Context, uri: Uri, positionMs: Long, durationMs: Long, finished: Boolean) {
            // positions are kept only for media of unknown length or at least a minute long
            if (durationMs > 0L && durationMs < MIN_RESUME_DURATION_MS) return
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            if (finished || positionMs <= 0L) {
                prefs.remove(uri.toString())
            } else {
                prefs.putLong(uri.toString(), positionMs)
            }
            prefs.apply()
        }

        @JvmStatic
        fun getSavedPosition(context: Context, uri: Uri): Long =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(uri.toString(), 0L)
    }
}
