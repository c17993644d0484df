package unnamed

import android.net.Uri

import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.media.MediaPlaybackService
import dev.seltadex.apps.anexplorer.setting.SettingsActivity

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers

/**
 * Records the playback position of the current media in the history. Label 0 loads the uri on
 * the main dispatcher, the player's thread. Label 1 resumes with the loaded value.
 */
public class PlaybackPositionSaver(val service: MediaPlaybackService, val positionMs: Long, val durationMs: Long, val finished: Boolean, completion: Continuation<Any?>?) : SuspendLambda(2, completion), SuspendFunction2 {
    var uriRef: ResultRef? = null
    var label: Int = 0

    override fun create(any: Any?, completion: Continuation<*>): Continuation<*> {
        return PlaybackPositionSaver(service, positionMs, durationMs, finished, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as PlaybackPositionSaver).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val resultRef: ResultRef = when (label) {
            0 -> {
                throwOnFailure(result)
                val ref = ResultRef()
                // on the player's thread, where its current item may be read
                val dispatcher = Dispatchers.Main.immediate
                val loader = PlaybackUriLoader(ref, service, null, 20)
                // ref is kept in a field so it survives the suspension, and label 1 reads it back.
                uriRef = ref
                label = 1
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (CoroutineBuilders.withContext(dispatcher, loader, this) === suspended) {
                    return suspended
                }
                ref
            }
            1 -> {
                val saved = uriRef!!
                throwOnFailure(result)
                saved
            }
            else -> {
                Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val value = resultRef.value as Uri?
        if (value != null) {
            if (!MediaHelper.isCloudUri(value)) {
                val uri = resultRef.value as Uri
                val history = lazyOf(DocumentsApplication.instance.playbackHistory)
                if (uri != Uri.EMPTY && !MediaHelper.isCloudUri(uri)) {
                    // positions are kept only for media of unknown length or at least a minute long
                    if (durationMs <= 0L || durationMs >= 60000L) {
                        val info = (history.value as PlaybackHistory).findPosition(uri)
                        if (info != null) {
                            // The position, with its finished flag, is written only when resuming
                            // is enabled in settings. The last-played time is always updated.
                            // Duration is stored only when positive, so an unknown length never
                            // overwrites a known one.
                            if (SettingsActivity.Companion.canResumePlayback()) {
                                info.setPosition(positionMs)
                                info.setFinished(finished)
                            }
                            if (durationMs > 0L) {
                                info.setDuration(durationMs)
                            }
                            info.setLastPlayed(System.currentTimeMillis())
                            // The entry is added again only when it is not already first, so the
                            // same uri is never added twice in a row.
                            val first = (history.value as PlaybackHistory).entries.peekFirst() as PlaybackPositionInfo?
                            if (!Objects2.equalsSafe(if (first != null) first.getUri() else null, info.getUri())) {
                                (history.value as PlaybackHistory).add(info)
                            }
                        } else {
                            // With no existing entry, a new one is created even when durationMs is
                            // 0 or negative.
                            val playbackPositionInfo = PlaybackPositionInfo(positionMs, durationMs, uri.toString(), finished)
                            (history.value as PlaybackHistory).add(playbackPositionInfo)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
