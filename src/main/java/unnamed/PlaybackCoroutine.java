/*
 * One suspend lambda class that does four jobs on a media player activity, chosen by label. create
 * makes a fresh instance bound to the given continuation. invoke builds that instance and runs
 * invokeSuspend. Label 0 reattaches the video SurfaceView to the controller, and 1 shows a
 * loading-error toast. Label 2 refreshes progress when the duration is positive, and any other
 * label returns a playback snapshot or null.
 */
package unnamed;

import android.view.SurfaceView;
import android.view.View;

import androidx.media3.ui.PlayerView;

import dev.seltadex.apps.anexplorer.R;

import kotlin.coroutines.Continuation;

public final class PlaybackCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * create copies label into each new instance, so every copy does the same job.
     */
    public final int label;
    public final BaseMediaPlayerActivity viewModel;

    public PlaybackCoroutine(BaseMediaPlayerActivity mediaPlayerActivity, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.viewModel = mediaPlayerActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int label = this.label;
        BaseMediaPlayerActivity baseMediaPlayerActivity = this.viewModel;
        // Every label above 2 maps to 3, which takes the default branch again.
        switch (label) {
            case 0:
                return new PlaybackCoroutine(baseMediaPlayerActivity, continuation, 0);
            case 1:
                return new PlaybackCoroutine(baseMediaPlayerActivity, continuation, 1);
            case 2:
                return new PlaybackCoroutine(baseMediaPlayerActivity, continuation, 2);
            default:
                return new PlaybackCoroutine(baseMediaPlayerActivity, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        int label = this.label;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        Continuation continuation = (Continuation) completion;
        // Labels 0 and 1 return Unit whatever the body returns. Labels 2 and up return the body's
        // result: a Boolean for 2, a snapshot or null otherwise.
        switch (label) {
            case 0:
                PlaybackCoroutine playbackCoroutine = (PlaybackCoroutine) create(coroutineScope, continuation);
                playbackCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                PlaybackCoroutine playbackCoroutine2 = (PlaybackCoroutine) create(coroutineScope, continuation);
                playbackCoroutine2.invokeSuspend(unit);
                return unit;
            case 2:
                return ((PlaybackCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((PlaybackCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int label = this.label;
        Unit unit = Unit.INSTANCE;
        boolean updated = false;
        Long durationValue = null;
        Object value = null;
        BaseMediaPlayerActivity baseMediaPlayerActivity = this.viewModel;
        MediaController2 mediaController2;
        switch (label) {
            case 0:
                // Each branch first rethrows any failure carried in result before touching the
                // activity.
                ResultUtils.throwOnFailure(result);
                PlayerView playerView = baseMediaPlayerActivity.playerView;
                if (playerView == null) {
                    // If this call returns, throw null then raises a NullPointerException, so an
                    // unset playerView never gets past this point.
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("playerView");
                    throw null;
                }
                View videoSurfaceView = playerView.getVideoSurfaceView();
                if (videoSurfaceView != null) {
                    try {
                        // A surface view that is not a SurfaceView is left alone, and with no
                        // controller nothing is reattached.
                        if(!(videoSurfaceView instanceof SurfaceView)) break;
                        mediaController2 = baseMediaPlayerActivity.controller;
                        if(mediaController2 != null) {
                            // The surface is cleared from the controller and then set again.
                            // Afterwards both the surface and playerView are invalidated so they
                            // redraw.
                            mediaController2.clearVideoSurfaceView((SurfaceView) videoSurfaceView);
                            // The controller is read again after clearing, and set is only called
                            // if it is still non-null.
                            MediaController2 currentController = baseMediaPlayerActivity.controller;
                            if (currentController == null) {
                                currentController = null;
                            }
                            if (currentController != null) {
                                currentController.setVideoSurfaceView((SurfaceView) videoSurfaceView);
                            }
                            videoSurfaceView.invalidate();
                            View view = baseMediaPlayerActivity.playerView;
                            if (view == null) {
                                ActivityOptionsFactory.throwUninitializedPropertyAccessException("playerView");
                                throw null;
                            }
                            view.invalidate();
                            break;
                        }
                    } catch (Exception e) {
                        ErrorLogger.logException(e, false);
                    }
                }
                break;
            case 1:
                ResultUtils.throwOnFailure(result);
                // The toast is skipped when the activity is not active.
                if (ActivityStates.isActive(baseMediaPlayerActivity)) {
                    ActivityStates.showToast(baseMediaPlayerActivity, R.string.error_loading_media);
                    break;
                }
                break;
            case 2:
                ResultUtils.throwOnFailure(result);
                MediaController2 activeController = baseMediaPlayerActivity.controller;
                if (activeController != null) {
                    long duration = activeController.getDuration();
                    Long boxedDuration = new Long(duration);
                    value = boxedDuration;
                    durationValue = boxedDuration;
                }
                // Progress only updates for a positive duration. A duration of 0, a negative one,
                // or no controller returns false without calling updateProgress.
                if (value != null && durationValue > 0) {
                    String timeText = BaseMediaPlayerActivity.defaultTimeText;
                    baseMediaPlayerActivity.updateProgress();
                    updated = true;
                }
                return updated;
            default:
                ResultUtils.throwOnFailure(result);
                mediaController2 = baseMediaPlayerActivity.controller;
                if (mediaController2 != null) {
                    PlaybackSnapshot snapshot;
                    int state = mediaController2.getPlaybackState();
                    long bufferedPosition = mediaController2.getBufferedPosition();
                    long duration2 = mediaController2.getDuration();
                    long position = mediaController2.getCurrentPosition();
                    float speed = mediaController2.getPlaybackParameters().speed;
                    // Captures state, position, buffered position, duration, speed and current
                    // media item in one pass; with no controller the result is null.
                    snapshot = new PlaybackSnapshot(state, position, bufferedPosition, duration2, speed, mediaController2.getCurrentMediaItem());
                    value = snapshot;
                }
                return value;
        }
        return unit;
    }
}
