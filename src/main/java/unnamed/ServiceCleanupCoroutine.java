/*
 * Cleanup and setup steps for a media playback service, where state picks one of five bodies in
 * invokeSuspend. State 1 shuts down helpers, cancels the load job and releases playback. It then
 * launches state 0 on the I/O dispatcher in the service scope. State 0 stops a running cast server
 * and runs the player release of state 4 inline. It clears the service's h under lock b, and
 * finally cancels the service and main scopes. State 2 installs h and state 3 refreshes the home
 * provider. Failures inside each body are logged, reported or ignored instead of escaping.
 */
package unnamed;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaLibraryService;

import dev.seltadex.apps.anexplorer.media.MediaPlaybackService;

import java.lang.ref.Reference;

import kotlin.coroutines.Continuation;

public final class ServiceCleanupCoroutine extends SuspendLambda implements CoroutineScope2 {

    /**
     * Selects the body run by invokeSuspend. Values 0 to 3 have their own bodies, and every other
     * value takes the player-release path.
     */
    public final int state;
    public final MediaPlaybackService service;

    public ServiceCleanupCoroutine(final MediaPlaybackService service_, final Continuation _completion, final int state_) {
        super(2, _completion);
        state = state_;
        service = service_;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        final int state = this.state;
        final MediaPlaybackService service = this.service;

        // Each known state is copied into the new instance, and any other value becomes 4. For
        // example, state 9 yields a copy with state 4, which still takes the default body.
        switch (state) {
            case 0:
                return new ServiceCleanupCoroutine(service, completion,  0);

            case 1:
                return new ServiceCleanupCoroutine(service, completion,  1);

            case 2:
                return new ServiceCleanupCoroutine(service, completion,  2);

            case 3:
                return new ServiceCleanupCoroutine(service, completion,  3);
        }
        return new ServiceCleanupCoroutine(service, completion,  4);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final int state = this.state;
        final Unit unit = Unit.instance;
        final CoroutineScope dh = (CoroutineScope) p1;
        final Continuation continuation = (Continuation) p2;

        // All branches do the same work: build a fresh instance bound to the given continuation,
        // run it once with Unit, ignore its result and return Unit.
        switch (state) {
            case 0: {
                ((ServiceCleanupCoroutine) create(dh, continuation)).invokeSuspend(unit);
                return unit;
            }

            case 1: {
                ((ServiceCleanupCoroutine) create(dh, continuation)).invokeSuspend(unit);
                return unit;
            }

            case 2: {
                ((ServiceCleanupCoroutine) create(dh, continuation)).invokeSuspend(unit);
                return unit;
            }

            case 3: {
                ((ServiceCleanupCoroutine) create(dh, continuation)).invokeSuspend(unit);
                return unit;
            }

            default: {
                ((ServiceCleanupCoroutine) create(dh, continuation)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object source) {
        switch (state) {
            case 0: {
                // The resume value is checked before any cleanup starts.
                CoroutineUtils.throwOnFailure(source);

                try {
                    // The running flag is cleared even if stopping fails, because the catch sits
                    // inside this block.
                    if (CastWebServer.running) {
                        try {
                            Reference reference = CastWebServer.instanceRef;
                            // The server is held through a Reference that may already be cleared.
                            // A null at either step skips stop().
                            if (reference != null) {
                                final CastWebServer server = (CastWebServer) reference.get();
                                if (server != null) {
                                    server.stop();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("CastWebServer", "Error stopping server", e);
                        }
                        CastWebServer.running = false;
                    }

                    final MediaPlaybackService playbackService = this.service;
                    final CoroutineScope dh = playbackService.getServiceScope();
                    final CoroutineContext context = Dispatchers.io;
                    // Player release (state 4) runs here, before this scope is cancelled in
                    // finally.
                    new ServiceCleanupCoroutine(playbackService, null, 4).invokeSuspend(Unit.instance);
                    // h is cleared under lock b, the same lock state 2 uses to set it.
                    final MediaLibraryService libraryService = this.service;
                    synchronized (libraryService.b) {
                        libraryService.h = null;
                    }
                } catch (Throwable e) {
                    Log.e("MediaPlaybackService", "Error releasing resources", e);
                    ClassUtils.reportException(e,  false);
                } finally {
                    ThemeAndFontUtils.cancelScope(service.getServiceScope(), null);
                    ThemeAndFontUtils.cancelScope(service.getMainScope(), null);
                }
                return Unit.instance;
            }

            case 1: {
                final MediaPlaybackService service = this.service;
                CoroutineUtils.throwOnFailure(source);

                try {
                    MediaHelper.shutdown();
                    // The load job is cancelled and the field set to null before playback is
                    // released, so a later call finds no job to cancel.
                    Job job = service.loadJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    service.loadJob = null;
                    service.releasePlayback();
                    final CoroutineScope dh = service.getServiceScope();
                    final CoroutineContext context =  Dispatchers.io;
                    // The heavier teardown (state 0) goes to the I/O dispatcher, and another block
                    // goes to the default dispatcher. Both run in the service scope that state 0
                    // cancels at its end.
                    CoroutineLauncher.launch(dh, IoDispatcher.instance, null, new ServiceCleanupCoroutine(service, null, 0), 2);
                    CoroutineLauncher.launch(service.getServiceScope(), DefaultDispatchers2.dispatcher, null, new SuspendBlock(2, null, 1), 2);
                } catch (Throwable e) {
                    Log.e("MediaPlaybackService", "Error releasing resources", e);
                    ClassUtils.reportException(e, false);
                }
                return Unit.instance;
            }

            case 2: {
                CoroutineUtils.throwOnFailure(source);

                try {
                    final MediaLibraryService libraryService = this.service;
                    // The callback is bound to this service and published as h under lock b.
                    final Object object = new ResultCallback2(libraryService);
                    final Object o = libraryService.b;
                    synchronized (o) {
                        libraryService.h = (ResultCallback2) object;
                    }
                } catch (Exception e) {
                    ClassUtils.reportException(e, false);
                }
                return Unit.instance;
            }

            case 3: {
                CoroutineUtils.throwOnFailure(source);
                // With no home provider there is nothing to refresh. A refresh failure is
                // reported, and the coroutine still completes with Unit.
                final LoadContext flatHomeProvider = this.service.homeProvider;
                if (flatHomeProvider != null) {
                    try {
                        flatHomeProvider.refresh("home_root");
                    } catch (Exception e) {
                        ClassUtils.reportException(e, false);
                    }
                }
                return Unit.instance;
            }
        }

        CoroutineUtils.throwOnFailure(source);

        // The service's player is stopped before it is released. The field is read again before
        // each step.
        try {
            final MediaPlaybackService serviceInstance = this.service;
            final PlayerHandle s = serviceInstance.player;

            if (s != null) {
                s.stop();
            }
            final PlayerHandle s2 = this.service.player;

            if (s2 != null) {
                s2.release();
            }

            // The shared registry player is released only while the service still holds a player.
            // This happens under PlayerRegistry.lock, and the reference is set to null so a later
            // call cannot release it again.
            if (this.service.player != null) {
                synchronized (PlayerRegistry.lock) {
                    final Reference reference = PlayerRegistry.playerRef;
                    if (reference != null) {
                        final ExoPlayer player = (ExoPlayer) reference.get();
                        if (player != null) {
                            ((PlayerImpl) player).release();
                        }
                    }
                    PlayerRegistry.playerRef = null;
                }
            }

            final MediaPlaybackService service2 = this.service;
            // The controller lazy is read only when connected, so this path does not create a
            // controller for a service that never connected.
            if (service2.controllerConnected) {
                final MediaController3 mediaController = (MediaController3) service2.mediaControllerLazy.getValue();
                if (mediaController != null) {
                    mediaController.release();
                }
            }
        } catch (Exception ignored) {
        }

        return Unit.instance;
    }
}
