package unnamed

import android.content.ComponentName

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken

import dev.seltadex.apps.anexplorer.media.MediaPlaybackService

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The playlist screen's controller connection: copies of the PlaylistFragment members of
 * SeekCoroutine.kt, HistoryLoadTask (case 12) and ActionRunnable (case 26), whose other roles
 * can't compile.
 */

/**
 * Waits for [delayMs], then connects the controller on the main dispatcher.
 * On failure the error is logged and, unless this is already a retry or a media
 * controller is present, one retry with a 500 ms delay is launched.
 */
suspend fun PlaylistFragment.seekAfterDelayInFragment(delayMs: Long, isRetry: Boolean) {
    try {
        delay(delayMs)
        // Only the connection switches to Main; the delay runs on the caller's dispatcher.
        withContext(Dispatchers.Main) { connectController() }
    } catch (e: Exception) {
        // Cancellation is rethrown, so cancelling the scope stops the wait instead of being logged
        // and retried.
        if (e is CancellationException) throw e
        ClassUtils.logException(e, false)
        // No retry is made while a media controller is present.
        if (!isRetry && mediaController == null) {
            // The retry runs as a new coroutine in scope, and passing true stops it from
            // scheduling a further retry.
            scope.launch {
                seekAfterDelayInFragment(500L, true)
            }
        }
    }
}

/**
 * Builds a controller of the playback service. A controller is built only with a context, a live
 * activity and the screen in the foreground; otherwise nothing is done.
 */
fun PlaylistFragment.connectController() {
    val fragmentContext = context ?: return
    if (!ActivityStates.isActive(activity) || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
    try {
        val token = SessionToken(fragmentContext, ComponentName(fragmentContext, MediaPlaybackService::class.java))
        val future = MediaController.Builder(fragmentContext, token).buildAsync()
        // The future is stored before the listener is added, so the field is already set even
        // if the future completes at once.
        playerCallback = future
        // The listener runs on the main thread, so attachController reads the field there.
        future.addListener({ attachController() }, ContextCompat.getMainExecutor(fragmentContext))
    } catch (e: Exception) {
        ClassUtils.logException(e, false)
    }
}

/** The controller is attached only when both the callback and its controller exist. Exceptions are logged, not rethrown. */
fun PlaylistFragment.attachController() {
    try {
        val future = playerCallback ?: return
        // A cancelled future would throw from get; it is skipped instead of being logged.
        if (future.isCancelled) return
        // When this runs from the future's listener, the future is done and get returns without
        // blocking.
        val controller = future.get() ?: return
        mediaController = controller
        controller.addListener(controllerListener)
        syncQueue()
    } catch (e: Exception) {
        ClassUtils.logException(e, false)
    }
}
