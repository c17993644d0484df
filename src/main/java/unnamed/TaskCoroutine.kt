/*
 * Runs one of five tasks chosen by kind. first and second are cast to the types that task needs,
 * so a wrong pairing throws ClassCastException. Kind 0 loads a path off the main thread and wraps
 * the outcome in a TaskResult. Kind 1 finishes a media service step and launches its follow-up
 * jobs. Kind 2 measures a PDF page and hands its size to the main thread. Kinds 3 and 4 forward
 * their arguments to ads SDK objects.
 */
package unnamed

import android.util.Size
import dev.seltadex.apps.anexplorer.media.MediaPlaybackService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskCoroutine(
    private val kind: Int,
    private val first: Any?,
    private val intArg: Int,
    private val second: Any?,
    private val extraArg: Int = 0
) {
    suspend fun run(): Any? {
        // Every kind outside 0 to 3 takes the web settings branch.
        return when (kind) {
            0 -> runDeviceTask(first as String, intArg, second as String)
            1 -> runService(first as MediaPlaybackService, second as MediaEntry, intArg)
            2 -> runPageSize(first as PdfRendererCore, intArg, second as PageSizeCallback)
            3 -> runBundle(first as ads_mobile_sdk.wr3, intArg, second as String)
            // The web view task carries a second int in extraArg
            else -> runWebSettings(first as ads_mobile_sdk.cy0, extraArg, second as ads_mobile_sdk.zl1)
        }
    }

    private suspend fun runDeviceTask(path: String, width: Int, password: String?): TaskResult {
        // On success the result keeps the path and the width. On failure only the exception
        // message is kept, and the width is 0.
        return try {
            withContext(Dispatchers.Default, LoadTask(path, width, password, null))
            TaskResult(path, null, true, width, 8)
        } catch (e: Exception) {
            TaskResult(null, e.message, false, 0, 6)
        }
    }

    private suspend fun runService(
        service: MediaPlaybackService,
        item: MediaEntry?,
        notifMode: Int
    ) {
        withContext(Dispatchers.IO, IoTask(2, null, 2))
        // A notifMode of 2 skips the browser lookup and the main-thread step.
        if (notifMode != 2) {
            val uri = MediaHelper.getUri(item)
            val browser = service.browserHelper.value as MediaBrowserHelper
            val entry = browser.find(uri)
            if (entry != null && entry.isValid()) {
                withContext(Dispatchers.Main, MainThreadTask(service, entry, null, 18))
            }
        }

        if (service.playerSession != null && (service.playerSession?.player is MediaController3)) {
            val desc = MediaHelper.getMediaId(item)
            // An empty media id cancels the earlier refresh job before starting a new one, so the
            // service keeps a reference only to the newest one.
            if (desc == "") {
                val prev = service.refreshJob
                prev?.cancel(null)
                service.refreshJob = service.serviceScope().launch(
                    block = ServiceDelayedCoroutine(service, null, 1)
                )
            }
        }

        // Cleanup is launched on every path that does not throw.
        service.backgroundScope().launch(block = ServiceCleanupCoroutine(service, null, 3))
    }

    private suspend fun runPageSize(request: PdfRendererCore, index: Int, settings: PageSizeCallback) {
        // A null measurement falls back to 1 by 1, so the callback always gets a size.
        val size = request.measurePage(index, PageLoadTask(request, index, 0)) ?: Size(1, 1)
        withContext(Dispatchers.Main, MainThreadTask(settings, size, null, 27))
    }

    private suspend fun runBundle(wr: ads_mobile_sdk.wr3, v: Int, s: String?) {
        val utils = wr.a
        val args = wr.e.q
        ads_mobile_sdk.bn0.a(utils, v, args, s)
    }

    private suspend fun runWebSettings(cy: ads_mobile_sdk.cy0, u: Int, zl: ads_mobile_sdk.zl1) {
        // This branch uses both int arguments: extraArg arrives as u, and intArg is read directly.
        val log = ads_mobile_sdk.cr3(2, u, intArg, 8)
        cy.a(log)
        // Both flags default to false, and each lookup result is cast to Boolean.
        cy.settings.useWideViewPort =
            zl.a.a("gads:use_wide_viewport:enabled", false, ads_mobile_sdk.fo.a) as Boolean
        cy.settings.loadWithOverviewMode =
            zl.a.a("gads:load_with_overview_mode:enabled", false, ads_mobile_sdk.fo.a) as Boolean
    }
}
