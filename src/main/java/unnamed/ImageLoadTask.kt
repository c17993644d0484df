/*
 * Runs one attempt to show a thumbnail for a request. It decodes a bitmap on the IO dispatcher and
 * applies it if the session's active request is still this one. Otherwise it asks the session's
 * target queue for a thumbnail, and loadRequested stops later attempts from enqueuing again while
 * it stays set. All runs share the counter, so rescheduling stops once maxAttempts is reached.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView

class ImageLoadTask(
    private val owner: ThumbnailSession,
    private val requestId: Int,
    private val loader: ThumbnailTarget,
    private val counter: CountRef,
    private val maxAttempts: Int,
    private val retryTask: ResultRef,
    private val delayMillis: Long,
) {

    suspend fun run() {
        val imageHolder = owner
        val view = imageHolder.anchorView
        val sessionRef = imageHolder.imageHolder
        val generation = loader

        val bitmap = CoroutineLauncher.withContext(
            IoDispatcher.instance,
            DecodeTask(generation, requestId, null, 1),
        ) as Bitmap?

        if (bitmap != null && imageHolder.activeRequestId == requestId) {

            // Width falls back from the image view, to the anchor view, to the screen width; for
            // example, views not yet laid out report 0, so a 1080-pixel display gives 1080.
            val restoredWidth = (sessionRef.imageView as ImageView).width
            val ownLocalWidth = if (restoredWidth > 0) restoredWidth else 0
            var top = if (ownLocalWidth > 0) ownLocalWidth else {

                val containerWidth = view.width
                if (containerWidth > 0) containerWidth else {
                    val retriedWidth = generation.context
                    val ownDisplayMetricsWidth = retriedWidth.getResources().displayMetrics.widthPixels
                    ownDisplayMetricsWidth
                }
            }

            val recovered2 = imageHolder.applyBitmap(bitmap, top)
            // A true result means the bitmap was taken, so neither a thumbnail request nor a retry
            // follows.
            if (recovered2) return
        }

        if (!imageHolder.loadRequested && imageHolder.activeRequestId == requestId && !imageHolder.isLoaded()) {
            imageHolder.loadRequested = true
            val generation1 = imageHolder.target

            val gradientWidth = (sessionRef.imageView as ImageView).width
            val requestedWidth = if (gradientWidth > 0) gradientWidth else {

                val containerWidth1 = view.width
                if (containerWidth1 > 0) containerWidth1 else {
                    val retriedWidth1 = generation1.context
                    val ownDisplayMetricsWidth1 = retriedWidth1.getResources().displayMetrics.widthPixels
                    ownDisplayMetricsWidth1
                }
            }

            generation1.queue.enqueue(requestId, ThumbnailCallback(imageHolder, requestId, requestedWidth, 1))
        }

        // Counted on every run that reaches here, so starting from 0 with maxAttempts 3, the task
        // reposts only after the first and second runs.
        counter.value++
        if (counter.value < maxAttempts) {
            val handler = imageHolder.handler
            // retryTask must be filled in before a run reaches this point, or this throws.
            val generation2 = retryTask.value
                ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")

            handler.postDelayed(generation2 as Runnable, delayMillis)
        }
    }
}
