/*
 * Polls the player while the scope is active. Each pass reads playback on the main dispatcher and
 * retries at once when the read yields null. The loop ends as soon as the state is neither 2 nor
 * 3. Position updates go out at most every 500 ms, and the sleep between passes depends on state
 * and duration.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.max

private class StatusPollLoop(private val owner: BaseMediaPlayerActivity) {
    suspend fun run(scope: CoroutineScope) {
        var lastPoll = 0L
        while (ThemeAndFontUtils.isScopeActive(scope)) {
            val playback = withContext(DefaultDispatchers2.mainDispatcher) {
                PlaybackCoroutine(owner, null, 3).invoke(this)
            } ?: continue
            // Keep polling only while ready (3) or buffering (2)
            if (playback.playbackState != 3 && playback.playbackState != 2) {
                return
            }

            val now = System.currentTimeMillis()
            if (now - lastPoll > 500L) {
                lastPoll = now
                // Clamps the buffered position so it never falls behind playback, e.g. buffered
                // 4000 and position 5000 reports 5000.
                val bufferedPosition = max(playback.bufferedPosition, playback.position)
                withContext(DefaultDispatchers2.mainDispatcher) {
                    PlaybackPoll(owner, playback, bufferedPosition, null).invoke(this)
                }
            }

            delay(
                when {
                    // Buffering polls every 500 ms; otherwise media under five minutes, e.g.
                    // 120000 ms, polls every 250 ms, and 600000 ms polls every 1000 ms.
                    playback.playbackState == 2 -> 500L
                    playback.duration < 300_000L -> 250L
                    else -> 1_000L
                }
            )
        }
    }
}
