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
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession

import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.setting.SettingsActivity

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import unnamed.CoroutineLauncher
import unnamed.ItemFactory
import unnamed.MediaBrowserHelper
import unnamed.MediaHelper
import unnamed.PlaybackPositionSaver
import unnamed.PlaylistPlayer

/**
 * Plays the queue in the background: an ExoPlayer wrapped by [PlaylistPlayer], published as a
 * media library session whose notification carries the playback controls. The player screens
 * reach it through a MediaController; a media browser lists its library, the device's storage
 * and media ([MediaBrowserHelper]).
 */
class MediaPlaybackService : MediaLibraryService() {

    /**
     * Set in onCreate; the session and the position saves act on this wrapper.
     */
    lateinit var player: PlaylistPlayer
    var session: MediaLibrarySession? = null
    /**
     * Cancelled in onDestroy, which also ends the futures and position saves still running on it.
     */
    val scope = MainScope()

    /** The library that browsers list. */
    val browserHelper = lazy { MediaBrowserHelper(this) }

    /**
     * Saves the position on a pause and at the end of an item, and restores it when an item
     * starts.
     */
    private val positionListener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // A pause saves at once, so the position survives the service being stopped later.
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
        MediaHelper.loadPlaybackHistory()
        // The true argument lets the player pause and resume with audio focus; a headset unplugged
        // pauses it.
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
        // Tapping the notification opens the app's launch screen; with no launch intent, an empty
        // intent is used.
        val open = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
        session = MediaLibrarySession.Builder(this, player, SessionCallback())
            .setSessionActivity(
                PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE)
            )
            .build()
        // Player screens that wait for the service bind to it now.
        sendBroadcast(Intent("android.intent.action.MEDIA_SERVICE_READY").setPackage(packageName))
    }

    /**
     * Every controller gets the same session; null once the service is destroyed.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? = session

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Music that is playing goes on without the screen; anything else stops with it.
        val p = session?.player
        if (p == null || !p.playWhenReady || p.mediaItemCount == 0) {
            stopSelf()
        }
    }

    override fun onDestroy() {
        // Saved before the scope is cancelled and the player released: the save starts
        // undispatched, while the current item can still be read.
        savePosition(false)
        MediaHelper.savePlaybackHistory()
        scope.cancel()
        session?.run {
            player.release()
            release()
        }
        session = null
        super.onDestroy()
    }

    /** Keeps where the current item stopped, so that it resumes there the next time. */
    fun savePosition(finished: Boolean) {
        // Positions are kept by uri, so an item without one is not saved.
        if (player.currentMediaItem?.localConfiguration?.uri == null) return
        // runs at once on the main thread, where the saver reads the current item; a pause or an
        // end of the service after the item ended keeps it finished
        CoroutineLauncher.launch(scope, Dispatchers.Main.immediate, CoroutineStart.UNDISPATCHED,
            PlaybackPositionSaver(this, player.currentPosition, player.duration,
                finished || player.playbackState == Player.STATE_ENDED, null), 0)
    }

    fun restorePosition(mediaItem: MediaItem?) {
        // With resuming turned off in the settings, items start from the beginning.
        if (!SettingsActivity.canResumePlayback()) return
        val uri = mediaItem?.localConfiguration?.uri ?: return
        val position = getSavedPosition(this, uri)
        // 0 means nothing saved or played to the end; the seek happens only while the item is
        // still the current one.
        if (position > 0 && player.currentMediaItem == mediaItem) {
            player.seekTo(position)
        }
    }

    /**
     * Items that a controller adds arrive without their local configuration when it runs in
     * another process: they are built again from the uri in their request metadata, and the
     * library's items, which carry only their id, are resolved through the library. A browser
     * gets the library's root and the children of each of its items.
     */
    inner class SessionCallback : MediaLibrarySession.Callback {
        override fun onAddMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: MutableList<MediaItem>
        ): ListenableFuture<MutableList<MediaItem>> = launchFuture {
            mediaItems.flatMap { item ->
                val uri = item.requestMetadata.mediaUri
                when {
                    // Items built in this process keep their configuration and pass as they are.
                    item.localConfiguration != null -> listOf(item)
                    uri != null -> listOf(item.buildUpon().setUri(uri).build())
                    else -> browserHelper.value.mediaInfoProvider.value.resolveAll(listOf(item))
                }
            }.toMutableList()
        }

        override fun onGetLibraryRoot(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<MediaItem>> {
            // The root's id is "root" and its title the app's name.
            val root = ItemFactory.createItem("root", getString(R.string.app_name), null, 20, 0L, null, null, 0)
            return Futures.immediateFuture(LibraryResult.ofItem(root, params))
        }

        override fun onGetChildren(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            parentId: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> = launchFuture {
            // Children load on the service's scope; a failure reaches the browser as the future's
            // exception.
            LibraryResult.ofItemList(browserHelper.value.mediaInfoProvider.value.loadChildren(session, parentId), params)
        }

        /** The block's value, or its failure, as a future; the block runs on the service's scope. */
        private fun <T> launchFuture(block: suspend () -> T): ListenableFuture<T> {
            val result = SettableFuture.create<T>()
            scope.launch {
                try {
                    // A failure fails the future rather than the scope, so other requests go on; a
                    // cancelled scope fails it too.
                    result.set(block())
                } catch (e: Exception) {
                    result.setException(e)
                }
            }
            return result
        }
    }

    companion object {
        @JvmField
        var notificationId = DefaultMediaNotificationProvider.DEFAULT_NOTIFICATION_ID

        /** Where the media of this uri stopped, from the playback history; 0 once it was played to its end. */
        @JvmStatic
        fun getSavedPosition(context: Context, uri: Uri): Long {
            // A uri with no entry gives 0, so it plays from the start.
            val info = DocumentsApplication.instance.playbackHistory.findPosition(uri) ?: return 0L
            return if (info.finished) 0L else info.position
        }
    }
}
