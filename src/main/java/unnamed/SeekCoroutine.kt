package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delayed follow-up coroutines: each waits for a given time and then runs its work,
 * either on the main dispatcher or by handing the delay to its receiver.
 */

/**
 * Waits for [delayMs], then runs [HideViewCoroutine] on the main dispatcher.
 * On failure the error is logged and, unless this is already a retry, one retry
 * with a 500 ms delay is launched.
 *
 * @param delayMs Delay in milliseconds
 * @param isRetry Whether this is a retry attempt
 */
suspend fun BaseMediaActivity.seekAfterDelay(delayMs: Long, isRetry: Boolean) {
    try {
        delay(delayMs)
        // The HideViewCoroutine block runs on the main thread after the delay.
        withContext(Dispatchers.Main, HideViewCoroutine(this, null, 0))
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        ErrorLogger.logError(e, false)
        // The retry passes isRetry = true, so a failure gives at most two attempts.
        if (!isRetry) {
            // The retry is launched rather than awaited, so this call returns right after logging.
            mainScope.launch {
                seekAfterDelay(500L, true)
            }
        }
    }
}

/**
 * Waits for [delayMs], then runs [HistoryLoadTask] on the main dispatcher.
 * On failure the error is logged and, unless this is already a retry or a media
 * controller is present, one retry with a 500 ms delay is launched.
 *
 * @param delayMs Delay in milliseconds
 * @param isRetry Whether this is a retry attempt
 */
suspend fun PlaylistFragment.seekAfterDelayInFragment(delayMs: Long, isRetry: Boolean) {
    try {
        delay(delayMs)
        withContext(Dispatchers.Main, HistoryLoadTask(this, null, 12))
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        ErrorLogger.logError(e, false)
        // No retry is made while a media controller is present.
        if (!isRetry && mediaController == null) {
            scope.launch {
                seekAfterDelayInFragment(500L, true)
            }
        }
    }
}

/**
 * Hands the delay to one of the two delayed calls of the ads SDK object.
 *
 * @param delayMs Delay in milliseconds
 * @param isInitialize Selects [ads_mobile_sdk.xj2.c] (true) or [ads_mobile_sdk.xj2.d] (false)
 */
suspend fun ads_mobile_sdk.xj2.retryWithAdsSdk(delayMs: Long, isInitialize: Boolean) {
    // The delay is not waited on here; it is passed to the chosen call.
    if (isInitialize) {
        ads_mobile_sdk.xj2.c(this, delayMs)
    } else {
        ads_mobile_sdk.xj2.d(this, delayMs)
    }
}

/**
 * Hands the delay to the handler's delayed or immediate run.
 *
 * @param initialDelayMs Initial delay in milliseconds
 * @param isDelayed Whether to use delayed retry
 */
suspend fun RetryHandler.retryWithHandler(initialDelayMs: Long, isDelayed: Boolean) {
    if (isDelayed) {
        runDelayed(initialDelayMs)
    } else {
        runImmediate(initialDelayMs)
    }
}
