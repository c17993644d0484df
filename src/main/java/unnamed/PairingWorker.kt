/*
 * Runs Wi-Fi debugging pairing on the IO dispatcher and posts the result as a notification. It
 * races four solver coroutines for a pairing code, and queries media items with a fallback when
 * none are returned. It also forwards a bundle and fans a task out across parallel worker
 * coroutines. The class holds no fields, so each method stands alone.
 */
package unnamed

import ads_mobile_sdk.bn0
import ads_mobile_sdk.gn0
import ads_mobile_sdk.su1
import android.content.Context
import android.net.Uri
import android.os.Bundle
import dev.seltadex.apps.anexplorer.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

class PairingWorker {

    suspend fun showPairingResult(context: Context, host: String, port: Int, pairingCode: String) {
        val manager = AdbManager.getInstance()
        // pairingAttempt returns a pair: first says whether pairing succeeded, second holds the
        // message shown on failure.
        val connected = withContext(Dispatchers.IO) {
            pairingAttempt(context, host, port, pairingCode, manager)
        }
        if (connected.first) {
            showAdbPairing(
                context, StringResources.getResourceId(context, R.string.wifi_debugging_pairing_success))
        } else {
            showAdbPairing(context, connected.second)
        }
    }

    /**
     * Every result uses the same tag, AdbPairing, and id 19999. The title and message pass through
     * limitLength before they are set on the builder.
     */
    private fun showAdbPairing(context: Context, message: String) {
        val title = StringResources.getResourceId(context, R.string.adb_pairing_title)
        val builder = NotificationHelper.createBuilder("default_channel", "status")
        builder.contentTitle = NotificationBuilder.limitLength(title)
        builder.contentText = NotificationBuilder.limitLength(message)
        builder.contentIntent = NotificationDefaults.contentIntent
        builder.localOnly = true
        builder.notification.`when` = System.currentTimeMillis()
        builder.setDefaults(-1)
        builder.visibility = 1
        builder.priority = 2
        builder.showWhen = false
        builder.setFlag(8, true)
        builder.setFlag(16, true)
        NotificationHelper.setSmallIcon(context, builder, R.drawable.ic_adb_wifi)
        NotificationStyles.applyStyle(builder, null)
        NotificationHelper.notify(context, NotificationPoster(context), builder, "AdbPairing", 19999, message)
    }

    suspend fun awaitPairingCode(
        coroutineScope: CoroutineScope,
        ioContext: CoroutineContext,
        input: String,
        connectTimeout: Int
    ): String {
        // Four workers race; the first code found is the one received.
        val codeChannel = Channel<String>(Channel.CONFLATED)
        // Counts workers still running, so the last one to complete closes the channel. Without
        // this, receive would suspend forever when no worker finds a code.
        val remaining = AtomicInteger(4)
        // trySend on the conflated channel never suspends. A later code overwrites an earlier one
        // that was not yet received, and a send after close is dropped.
        val workers = List(4) {
            coroutineScope.async(ioContext) {
                ChallengeSolver.solveChallenge(this, input, connectTimeout)?.let { code ->
                    codeChannel.trySend(code)
                }
            }.also { worker ->
                worker.invokeOnCompletion { if (remaining.decrementAndGet() == 0) codeChannel.close() }
            }
        }
        // Suspends until some worker finds a code; if all four finish without one, the closed channel
        // makes receive throw. The other workers are cancelled once the first code arrives.
        val code = codeChannel.receive()
        workers.forEach { it.cancel() }
        return code
    }

    suspend fun queryMediaItems(
        mediaBrowser: MediaBrowserHelper,
        query: Uri,
        owner: Context,
        sortOrder: Int
    ): List<*> {
        // The media query gets a 10000 ms limit. A null result becomes a one-item list holding
        // getMediaInfo for the same query.
        return mediaBrowser.runWithTimeout(
            10000L,
            MediaListResolver(mediaBrowser, query, owner, sortOrder, null)
        ) ?: listOf(mediaBrowser.getMediaInfo(query))
    }

    suspend fun sendBundle(
        target: gn0,
        code: Int,
        bundle: Bundle,
        text: String
    ) {
        bn0.a(target.a, code, bundle, text)
    }

    suspend fun awaitTaskItems(
        producer: ResultProducer,
        numWorkers: Int,
        processor: su1,
        task: Task
    ) {
        val total = task.usages.size
        // Each worker gets its own index plus the total usage count. With numWorkers of zero the
        // list is empty and awaitAll returns at once. Otherwise it waits for every worker and
        // rethrows the first failure.
        val pending = List(numWorkers) { idx ->
            processor.t.async {
                taskItem(processor, idx, total, task, producer)
            }
        }
        pending.awaitAll()
    }
}
