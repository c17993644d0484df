/*
 * Moves one chunk: reads that chunk's length in bytes from the shared pipe while holding the
 * mutex, passes them to download outside the lock, and returns the byte count.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class FileSizeReader(
    val cloud: ChunkedTransfer,
    val entry: Int,
    val mutex: Mutex,
    val pipeStream: ChannelQueue
) {
    suspend fun read(): Long {
        val length: Int = this.cloud.chunkAt(this.entry).second
        val buffer = mutex.withLock {
            this.pipeStream.readByteArray(length)
        }
        cloud.download(entry, buffer)
        return buffer.size.toLong()
    }
}
