package unnamed

import android.content.ComponentName
import androidx.core.content.ContextCompat
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import dev.seltadex.apps.anexplorer.media.MediaPlaybackService
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * CoroutineTask, kind 7 (its own file: CoroutineTask.kt holds coroutine functions). Binds the media
 * screen to [MediaPlaybackService]. The controller is built on the main thread (its looper); once
 * it connects the timeout job is cancelled, the screen's player listener is added to it (so an
 * error of the item handed on next reaches the screen), the screen keeps and attaches the
 * controller, and [onConnected] runs with it.
 */
class CoroutineTask(
    @JvmField val activity: BaseMediaActivity,
    @JvmField val timeoutJob: Job?,
    @JvmField val onConnected: Function1<MediaController, Unit>,
    continuation: Continuation<*>?,
    @JvmField val kind: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        withContext(Dispatchers.Main) {
            val token = SessionToken(activity, ComponentName(activity, MediaPlaybackService::class.java))
            val future = MediaController.Builder(activity, token).buildAsync()
            activity.controllerFuture = future
            val controller = suspendCancellableCoroutine<MediaController> { cont ->
                future.addListener({
                    try {
                        cont.resume(future.get())
                    } catch (e: ExecutionException) {
                        // The cause is unwrapped so the caller sees the service's own failure
                        // rather than the ExecutionException.
                        cont.resumeWithException(e.cause ?: e)
                    } catch (e: CancellationException) {
                        cont.cancel(e)
                    }
                }, ContextCompat.getMainExecutor(activity))
                // Cancelling this coroutine, for example by the timeout, cancels the pending build
                // without interrupting it.
                cont.invokeOnCancellation { future.cancel(false) }
            }
            // The timeout is stopped only once a controller has arrived; a failure above leaves it
            // running.
            timeoutJob?.cancel()
            activity.detachController(controller, true)
            activity.controller = controller
            activity.controllerBound = true
            activity.attachController(controller)
            onConnected.invoke(controller)
        }
    }

    /**
     * Runs body; a suspend lambda with a receiver is a Function2 of receiver and continuation,
     * which is what makes the cast hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (body as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}
