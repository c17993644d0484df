/*
 * Copies one byte source into two targets and searches media folders by type. copyStreams reads
 * 4096-byte chunks and writes a peeked view of each chunk to the sink and the checker. It closes
 * both targets with any error and calls finish on both at the end. searchMedia starts one async
 * loader per requested type, all sharing one CancellationSignal, then merges and sorts their lists
 * and cancels the signal.
 */
package unnamed

import android.os.CancellationSignal
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun copyStreams(
    source: ByteSourceBuffer,
    sink: ByteSinkBuffer,
    checker: StreamStateChecker,
) {
    try {
        // Runs while the source is open and at least one target is still open.
        while (!source.isClosed() && (!sink.isClosed() || !checker.isClosed())) {
            readChunk(source, 4096L).use { chunk ->
                try {
                    // each target gets its own view of the same chunk
                    writeChunk(sink, chunk.peek())
                    writeChunk(checker, chunk.peek())
                } catch (err: Throwable) {
                    source.cancel(err)
                    closeWith(sink, err)
                    closeWith(checker, err)
                }
            }
        }
        // Rethrown so the outer catch closes both targets with the source's failure.
        source.failureCause()?.let {
            throw it
        }
    } catch (err: Throwable) {
        closeWith(sink, err)
        closeWith(checker, err)
    } finally {
        sink.finish()
        checker.finish()
    }
}

suspend fun searchMedia(store: MediaStoreHelper, root: String, type: String?, limit: Int): List<Any> = coroutineScope {
    val collector = ArrayList<Any>()
    val childSignal = CancellationSignal()
    val result = try {
        val dir = root.let {
            if (it.endsWith(File.separator)) it
            else "$it${File.separator}"
        }
        // LIKE patterns for the folder itself and for its subfolders
        val directPattern = "$dir%"
        // For root /sdcard/DCIM this gives /sdcard/DCIM/% and /sdcard/DCIM/%/%.
        val nestedPattern = "$dir%${File.separator}%"
        val args = arrayOf(directPattern, nestedPattern)

        val coroutines = ArrayList<ChildLoader>()
        if (type == "image/*") coroutines.add(async { loadImages(store, args, limit, childSignal) })
        if (type == "video/*") coroutines.add(async { loadVideos(store, args, limit, childSignal) })
        // A null type loads only audio, and any other unmatched type starts no loader and yields
        // an empty list.
        if (type == null || type == "audio/*") coroutines.add(async { loadAudio(store, args, limit, childSignal) })

        for (c in coroutines) {
            try {
                collector.addAll(c.await())
            } catch (e: Exception) {
                // A failed loader is logged and skipped, and the results of the others are kept.
                logError(e, false)
            }
        }
        collector.sortedWith(compareBy<Any> { it.toString() })
    } catch (e: Throwable) {
        childSignal.cancel()
        throw e
    }

    childSignal.cancel()
    result
}

typealias ChildLoader = Deferred<List<Any>>
