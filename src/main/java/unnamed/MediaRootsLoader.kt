/*
 * Picks a media lookup by mode. Modes 0, 2 and any other value query an audio, image or video root
 * through the helper. Mode 1 runs MediaSearchTask instead.
 */
package unnamed

import android.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaRootsLoader(
    private val mode: Int,
    private val provider: MediaStoreHelper,
    private val authority: String,
    private val signal: CancellationSignal
) {
    suspend fun run(scope: CoroutineScope): Any? = when (mode) {
        0 -> provider.queryRoot("audio_root", authority, signal)
        // Only this branch switches to the IO dispatcher; the queryRoot calls run in the caller's
        // context.
        1 -> withContext(Dispatchers.IO) {
            MediaSearchTask(provider, authority, signal).run(this)
        }
        2 -> provider.queryRoot("image_root", authority, signal)
        else -> provider.queryRoot("video_root", authority, signal)
    }
}
