package unnamed

import java.nio.ByteBuffer
import java.nio.channels.Channel
import java.util.concurrent.TimeUnit

/**
 * A byte channel whose reads and writes wait at most the given time (none when it is not
 * positive): a write gives null when it fails, a read the count read or -1.
 */
interface TimeoutChannel : Channel {
    suspend fun writeWithTimeout(buffer: ByteBuffer, timeout: Long, unit: TimeUnit): Unit?

    suspend fun readWithTimeout(buffer: ByteBuffer, timeout: Long, unit: TimeUnit): Int
}
