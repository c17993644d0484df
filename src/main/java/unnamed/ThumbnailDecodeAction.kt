/*
 * Decodes a thumbnail on the IO dispatcher and applies it only while the session still holds the
 * same request id. A null bitmap, a newer request or a false applyBitmap result posts a
 * ThumbnailCallback instead.
 */
package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ThumbnailDecodeAction(
    private val session: ThumbnailSession,
    private val requestId: Int,
    private val sampleSize: Int,
    private val target: ThumbnailTarget
) {

    suspend fun run() {
        val bitmap: Bitmap? = withContext(Dispatchers.IO) {
            DecodeTask(target, requestId, 0).call()
        }
        if (bitmap != null && session.currentRequestId == requestId && session.applyBitmap(bitmap, sampleSize)) {
            return
        }
        target.handler.post(requestId, ThumbnailCallback(session, requestId, sampleSize, 2))
    }
}
