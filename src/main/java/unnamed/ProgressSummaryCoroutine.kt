/*
 * Fills a pro-status panel with a progress bar and summary text, or, when kind is 0, refreshes the
 * target's refresher instead. The status is read from the application instance; a missing status
 * or an id of -1 hides the panel, and the status is read once more after 500 ms. If that second
 * read also has no status, or any exception is thrown, the bar and the text are hidden.
 */
package unnamed

import android.view.View
import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.ui.ProWrapper
import kotlinx.coroutines.delay

class ProgressSummaryCoroutine(
    private val target: Any,
    private val kind: Int
) {
    suspend fun run() {
        when (kind) {
            // A kind of 0 needs a RefreshHost target; every other kind needs a ProWrapper, or the
            // cast throws.
            0 -> (target as RefreshHost).refresher.refresh()
            else -> updateWrapper(target as ProWrapper)
        }
    }

    private suspend fun updateWrapper(wrapper: ProWrapper) {
        try {
            // Read the current pro status
            val summary = DocumentsApplication.getInstance(wrapper.context).proStatus
            // A null status and an id of -1 both mean no status. The panel is hidden while waiting
            // and is only shown again by updateProgressViews.
            if (summary == null || summary.id == -1L) {
                wrapper.visibility = View.GONE
                // Wait briefly, then read the status again
                delay(500L)
                val summary2 = DocumentsApplication.getInstance(wrapper.context).proStatus
                if (summary2 == null || summary2.id == -1L) {
                    wrapper.progress.visibility = View.GONE
                    wrapper.summary.visibility = View.GONE
                    return
                }
                updateProgressViews(wrapper, summary2)
            } else {
                updateProgressViews(wrapper, summary)
            }
        } catch (e: Exception) {
            wrapper.progress.visibility = View.GONE
            wrapper.summary.visibility = View.GONE
        }
    }

    private fun updateProgressViews(wrapper: ProWrapper, summary: ProStatus) {
        val progress = RootsBroadcaster.getPercent(summary)
        wrapper.summary.setText(summary.text)
        wrapper.progress.setMax(100)
        // The bar shows the remainder, so 30 percent draws 70. It animates only on the first fill,
        // because loaded stays false until the line below.
        wrapper.progress.setProgressCompat(100 - progress, !wrapper.loaded)
        wrapper.progress.setVisibility(View.VISIBLE)
        wrapper.summary.setVisibility(View.VISIBLE)
        wrapper.loaded = true
        
        // Panel visibility is set last, so ads visibility decides it even after the views were
        // filled.
        if (AdsVisibility.isHidden()) {
            wrapper.setVisibility(View.GONE)
        } else {
            wrapper.setVisibility(View.VISIBLE)
        }
    }
}
