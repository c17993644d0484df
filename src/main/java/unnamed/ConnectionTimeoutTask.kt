package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits [seconds] for the media screen to bind its controller. If none is bound by then the screen
 * shows [messageRes], and closes when [finishOnTimeout] is set. The connection job cancels it.
 */
class ConnectionTimeoutTask(
    @JvmField val seconds: Long,
    @JvmField val finishOnTimeout: Boolean,
    @JvmField val activity: BaseMediaActivity,
    @JvmField val messageRes: Int,
    continuation: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * The wait is given in seconds. Example: seconds = 10 waits 10,000 ms.
     */
    private val body: suspend CoroutineScope.() -> Unit = {
        delay(seconds * 1000)
        withContext(Dispatchers.Main) {
            // Checked on the main thread after the wait. A controller bound in the meantime means
            // no toast and no finish.
            if (!activity.controllerBound) {
                ActivityStates.showToast(activity, messageRes)
                if (finishOnTimeout) activity.finish()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (body as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}
