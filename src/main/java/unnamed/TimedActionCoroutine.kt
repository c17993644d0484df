package unnamed

import ads_mobile_sdk.i21
import ads_mobile_sdk.iv1
import ads_mobile_sdk.p22
import ads_mobile_sdk.p30
import android.view.View
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits [delaySeconds] seconds, then runs the hide work on Dispatchers.Main.
 */
suspend fun BaseMediaActivity.hideAfterDelay(delaySeconds: Long) {
    // For example, 3 seconds becomes 3000 ms.
    val delayMs = TimeUnit.SECONDS.toMillis(delaySeconds)
    delay(delayMs)
    withContext(Dispatchers.Main) { hideSystemUI() }
}

/**
 * Hides the given [view] after [delay] milliseconds.
 * Safe to cancel — if the coroutine scope is cancelled during the delay,
 * the view stays visible.
 */
suspend fun View.hideViewAfterDelay(delay: Long) {
    // Cancellation during the delay throws here, so the visibility change is skipped.
    delay(delay)
    // Not switched to Main, so the caller must already be on the UI thread.
    this.visibility = View.GONE
}

suspend fun p22.runDelayed(delay: Long) { a(delay, null, null, false) }

suspend fun i21.runDelayed(delay: Long) {
    (c as iv1).e(delay)
}

suspend fun p30.runDelayed(delay: Long) { a(m, o, delay) }
