package unnamed

import dev.seltadex.apps.anexplorer.media.MediaPlaybackService

import kotlin.coroutines.Continuation

/** Puts the uri of the service's current media into [ref]; it must run on the player's thread. */
class PlaybackUriLoader(val ref: ResultRef, val service: MediaPlaybackService, completion: Continuation<Any?>?, val kind: Int) : SuspendLambda(2, completion), SuspendFunction2 {

    override fun create(any: Any?, completion: Continuation<*>): Continuation<*> {
        return PlaybackUriLoader(ref, service, completion as Continuation<Any?>, kind)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Builds a fresh instance for the continuation in p2 and runs it at once; p1 is never
        // read.
        return (create(p1, p2 as Continuation<*>) as PlaybackUriLoader).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        throwOnFailure(result)
        // A missing current item, or one without a local configuration, stores null in ref.
        ref.value = service.player.currentMediaItem?.localConfiguration?.uri
        return Unit
    }
}
