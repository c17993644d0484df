/*
 * Adapts a StreamDecoder into a readable channel backed by a RawBuffer. awaitContent fills the
 * buffer by running ChannelTask in the channel's own context. cancel stops that job, closes the
 * source and records the cause.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class RawSourceReader(
    val source: StreamDecoder,
    context: CoroutineContext
) : ReactiveStreamsReadWriteChannel {
    var closeCause: ChannelClosed? = null
    val buffer = RawBuffer()
    /**
     * A child of the caller's Job, so cancelling the parent stops reads while cancel() here leaves
     * the parent running.
     */
    val job = Job(context[Job])
    val context: CoroutineContext = context + job + CoroutineName("RawSourceChannel")

    override fun closedCause(): Throwable? {
        return closeCause?.wrapCause(Closed)
    }

    override suspend fun awaitContent(min: Int): Boolean {
        // Once closed it returns at once, so callers go on to drain what is already buffered.
        if (closeCause != null) {
            return true
        }
        // Runs the read on the channel's own context
        withContext(context) {
            ChannelTask(this@RawSourceReader, min, 13).run(this)
        }
        // For example, min 4 with 3 bytes buffered after the task returns false.
        return buffer.size >= min
    }

    override val readBuffer: RawBuffer
        get() {
        return buffer
    }

    override fun cancel(e: Throwable) {
        // Only the first cancel closes the source and sets the cause; later calls do nothing.
        if (closeCause != null) {
            return
        }

        job.cancel(CancellationException(e.message ?: "Channel was cancelled", e))
        source.close()
        closeCause = ChannelClosed(IOException(e.message ?: "Channel was cancelled", e))
    }

    override fun isClosedForRead(): Boolean {
        val cause = closeCause
        // A close cause alone is not enough: after cancel, reads continue until the buffered bytes
        // are used up.
        return cause != null && buffer.isExhausted()
    }
}
