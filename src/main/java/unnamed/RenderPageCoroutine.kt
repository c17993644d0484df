/*
 * Renders one PDF page into the given bitmap and caches that bitmap under the page index when
 * measurePage returns a page. The finally block always clears the pending render for this job and
 * tells listeners the outcome. On failure they get false and a null bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class RenderPageCoroutine(
    private val renderer: PdfRendererCore,
    private val pageIndex: Int,
    private val bitmap: Bitmap?
) {
    suspend fun run(scope: CoroutineScope) {
        var targetBitmap: Bitmap? = null
        var success = false
        try {
            val page = renderer.measurePage(pageIndex, ActionDispatcher(29, bitmap))
            if (page != null) {
                renderer.pageCache.put(pageIndex, bitmap)
                success = true
                targetBitmap = bitmap
            }
        } catch (ce: Exception) {
            // Errors are logged and swallowed, so the caller sees the failure only through the
            // listener call.
            Log.e("PdfRendererCore", "Error rendering page $pageIndex: ${ce.message}", ce)
        } finally {
            // Release the page and report the outcome, also when rendering failed
            val job = scope.coroutineContext[Job]
            renderer.removePendingRender(pageIndex, job)
            renderer.notifyPageListeners(pageIndex, success, targetBitmap)
        }
    }
}
