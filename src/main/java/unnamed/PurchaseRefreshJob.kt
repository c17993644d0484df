package unnamed

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * ShellRefreshJob's variant 3, which the purchase screen starts on its lifecycle scope: after a
 * wait, the open screens are told that the purchase state may have changed, so prices the store
 * answered meanwhile show. A copy, as ShellRefreshJob's other variants name shell types absent here.
 */
object PurchaseRefreshJob {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(): Function2<CoroutineScope, Continuation<Unit>, Any?> {
        val block: suspend CoroutineScope.() -> Unit = {
            delay(5_000L)
            Handler(Looper.getMainLooper()).postDelayed(ShellRefreshTask(0), 0L)
        }
        // On the JVM a suspend lambda with receiver is a Function2 of receiver and continuation;
        // the cast rests on that.
        return block as Function2<CoroutineScope, Continuation<Unit>, Any?>
    }
}
