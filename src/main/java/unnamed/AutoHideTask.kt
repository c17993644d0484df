/*
 * Packs a timed suspending block into a Function2 a coroutine launcher accepts.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Hides the media screen's controls after [seconds]; scheduleAutoHide cancels the one before. */
class AutoHideTask(
    @JvmField val seconds: Long,
    @JvmField val activity: BaseMediaActivity,
    continuation: Continuation<*>?,
    @JvmField val kind: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * delay takes milliseconds, so seconds 3 waits 3000; cancelling during the wait skips the
     * hide.
     */
    private val body: suspend CoroutineScope.() -> Unit = {
        delay(seconds * 1000)
        activity.setControlsVisible(false)
    }

    /**
     * At runtime a suspend lambda is a Function2 of receiver and continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (body as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}
