/*
 * Pairs with a device over WiFi debugging and then looks for its connection port; separately,
 * serves or schedules bitmap loads by position. pairAndConnect refuses below Android 11, gives
 * pairing 60 seconds, runs discovery on Dispatchers.IO and turns any exception into a failed
 * result. requestBitmap checks the cache first. It then decides under loader.lock whether to skip,
 * join or start a load, so the jobs and listeners for a position change together.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

suspend fun pairAndConnect(
    context: Context,
    host: String,
    discoveryMode: Boolean,
    pairPort: Int,
    pairCode: String
): AdbDiscoveryResult {
    if (!AndroidVersion.isAtLeastR()) {
        return AdbDiscoveryResult(
            null, "WiFi pairing requires Android 11+",
            false, 0, 0
        )
    }
    
    return try {
        // Step 1: Pair with the device
        val pairResult = withTimeoutOrNull(60000) { // 60 second timeout
            AdbPairingHelper.pair(host, pairPort, pairCode)
        }
        
        if (pairResult == null || !pairResult.success) {
            // A null result means the timeout hit; a non-null failed result is passed back
            // unchanged.
            return pairResult ?: AdbDiscoveryResult(
                null, "Pairing timed out. Make sure WiFi debugging is enabled.",
                false, 0, 0
            )
        }
        
        // Step 2: Discover the connection port
        val connectResult = withContext(Dispatchers.IO) {
            AdbPairingHelper.discoverConnection(discoveryMode, host, context)
        }
        
        if (connectResult.success) {
            Log.d("AdbPairingHelper", "Found connection at ${connectResult.hostAddress ?: ""}:${connectResult.port}")
            connectResult
        } else {
            // Pairing succeeded even if we couldn't auto-discover connection
            pairResult
        }
    } catch (e: Exception) {
        Log.e("AdbPairingHelper", "Pairing error", e)
        AdbDiscoveryResult(null, e.message, false, 0, 0)
    }
}

/**
 * Delivers the cached bitmap for [position] if there is one; otherwise joins,
 * skips or starts the load job for that position.
 */
suspend fun CoroutineScope.requestBitmap(
    loader: BitmapLoader,
    position: Int,
    listener: BitmapListener,
    joinRunning: Boolean,
    bitmap: Bitmap
) {
    val cached = loader.cache.getBitmap(position)
    if (cached != null) {
        withContext(Dispatchers.Main) { listener.onBitmapLoaded(position, cached) }
        return
    }
    val request = synchronized(loader.lock) {
        // A finished or cancelled job counts as not running, so its entry is replaced by a new
        // load.
        val running = loader.jobs[position]?.isActive == true
        if (!joinRunning && running) {
            BitmapAlreadyLoading
        } else if (joinRunning && running) {
            loader.addListener(position, listener)
            BitmapLoadJoined
        } else {
            loader.addListener(position, listener)
            // The job is started lazily so that it is stored in jobs, and the lock released,
            // before it runs.
            val job = launch(start = CoroutineStart.LAZY) { loader.loadBitmap(position, bitmap) }
            loader.jobs[position] = job
            BitmapLoadStarted(job)
        }
    }
    when (request) {
        // The skipped listener is never added, so it only gets onLoadSkipped.
        BitmapAlreadyLoading -> withContext(Dispatchers.Main) { listener.onLoadSkipped(position) }
        BitmapLoadJoined -> {}
        is BitmapLoadStarted -> request.job.start()
    }
}
