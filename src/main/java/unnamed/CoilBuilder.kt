/*
 * Wraps a suspending block as a two-argument function object so that a coroutine launcher can
 * start it. On the main thread, the block sets the activity's media uri and then hands onLoaded to
 * runWhenConnected.
 */
package unnamed

import android.net.Uri
import androidx.media3.session.MediaController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads [uri] into the media screen: it becomes the screen's media, and [onLoaded] runs once bound. */
class CoilBuilder(
    @JvmField val activity: BaseMediaActivity,
    @JvmField val uri: Uri,
    @JvmField val onLoaded: Function1<MediaController, Unit>,
    continuation: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        withContext(Dispatchers.Main) {
            activity.mediaUri = uri
            activity.runWhenConnected(onLoaded)
        }
    }

    /**
     * The cast holds because a suspending lambda with a receiver is a Function2 of receiver and
     * continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (body as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}
