/*
 * Compares the size of rects.d with those of rects.g and rects.i, gated by the flags h and j, and
 * only when all match launches one Dispatchers.Default coroutine per map entry.
 */
package unnamed

import ads_mobile_sdk.ha
import ads_mobile_sdk.nn3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapEntryLaunchFunction(coroutineScope: CoroutineScope, map: Map<String, Any>) : CoroutineScopeBase(coroutineScope, map), SuspendProcessor {
    override suspend fun process(rects: nn3) {
        val reference = rects.d
        val first = rects.g
        val width = reference.width()
        val height = rects.d.height()
        var unoptimized = rects.h && first.height() == height && first.width() == width
        // Both tracked rects must be enabled and match the reference size.
        unoptimized = unoptimized && rects.j && rects.i.height() == height && rects.i.width() == width
        if (unoptimized) {
            // Each key is cast to String, so a non-String key throws ClassCastException before its
            // coroutine is launched; an empty map launches nothing.
            for ((key, value) in map as Map<*, *>) {
                (scope as CoroutineScope).launch(Dispatchers.Default, block = StateUpdateWrapper(ha(13, value, key as String, null), null, 2))
            }
        }
    }
}
