package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import com.rajat.pdfviewer.PinchZoomRecyclerView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.docs.PdfViewerActivity;
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final Object target;

    public PlayerGestureListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent e) {
        boolean z = true;
        switch (this.kind) {
            case 1:
                ((BaseMediaActivity) this.target).handleTouch(e);
                return true;
            case 4:
                PinchZoomRecyclerView pinchZoomRecyclerView = (PinchZoomRecyclerView) this.target;
                if (pinchZoomRecyclerView.Q0) {
                    float f = pinchZoomRecyclerView.P0 < 1.5f ? 1.5f : pinchZoomRecyclerView.R0;
                    if (!(pinchZoomRecyclerView.P0 < f)) {
                        f = 1.0f;
                    }
                    float x = e.getX();
                    float y = e.getY();
                    long j = pinchZoomRecyclerView.S0;
                    float f2 = pinchZoomRecyclerView.W0;
                    float f3 = pinchZoomRecyclerView.P0;
                    float f4 = (x - f2) / f3;
                    float f5 = (y - pinchZoomRecyclerView.X0) / f3;
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat.setDuration(j);
                    ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                    final float targetScale = f;
                    ofFloat.addUpdateListener(animation -> PinchZoomRecyclerView.x0(f3, targetScale, pinchZoomRecyclerView, x, f4, y, f5, animation));
                    ofFloat.addListener(new AnimatorCallbacks(9, pinchZoomRecyclerView));
                    ofFloat.start();
                } else {
                    z = false;
                }
                return z;
            default:
                return super.onDoubleTap(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent e) {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return super.onDown(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent e1, MotionEvent e2, float f, float f2) {
        switch (this.kind) {
            case 1:
                if (e1 != null) {
                    float x = e2.getX() - e1.getX();
                    float y = e2.getY() - e1.getY();
                    if (Math.abs(x) > Math.abs(y) * 1.5d && Math.abs(x) > 100.0f && Math.abs(f) > 100.0f) {
                        boolean z = x > 0.0f;
                        BaseMediaActivity baseMediaActivity = (BaseMediaActivity) this.target;
                        if (baseMediaActivity.canNavigate()) {
                            if (ResourceFormatter.isRtl()) {
                                z = !z;
                            }
                            if (z) {
                                baseMediaActivity.showPrevious();
                            } else {
                                baseMediaActivity.showNext();
                            }
                        }
                    }
                }
                return false;
            case 3:
                ImageZoomAttacher attacher = (ImageZoomAttacher) this.target;
                boolean z2 = false;
                if (attacher.singleFlingListener != null && !(attacher.getScale() > 1.0f) && e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1) {
                    ImageViewerActivity imageViewerActivity = ((ImageViewerFlingListener) attacher.singleFlingListener).activity;
                    int i = ImageViewerActivity.STABLE_FLAG;
                    if (!imageViewerActivity.isInteractionLocked() && Math.abs(f) > Math.abs(f2)) {
                        boolean z3 = f > 0.0f;
                        if (imageViewerActivity.canNavigate()) {
                            if (ResourceFormatter.isRtl()) {
                                z3 = !z3;
                            }
                            if (z3) {
                                imageViewerActivity.showPrevious();
                            } else {
                                imageViewerActivity.showNext();
                            }
                            z2 = true;
                        }
                    }
                }
                return z2;
            default:
                return super.onFling(e1, e2, f, f2);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent e) {
        switch (this.kind) {
            case 3:
                ImageZoomAttacher attacher = (ImageZoomAttacher) this.target;
                View.OnLongClickListener onLongClickListener = attacher.longClickListener;
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(attacher.imageView);
                    return;
                }
                return;
            default:
                super.onLongPress(e);
                return;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float f, float f2) {
        switch (this.kind) {
            case 2:
                boolean z = false;
                if (e1 != null) {
                    BaseMediaPlayerActivity baseMediaPlayerActivity = (BaseMediaPlayerActivity) this.target;
                    View playerView = baseMediaPlayerActivity.playerView;
                    if (playerView == null) {
                        ActivityOptionsFactory.throwUninitializedProperty("playerView");
                        throw null;
                    }
                    int edge = AppUtils.dpToPx(20);
                    float edgeSize = edge;
                    // Ignore scrolls that start at the edges of the player view
                    if (!(e1.getY() < edgeSize) && !(e1.getY() > playerView.getHeight() - edge) && !(e1.getX() < edgeSize)
                            && !(e1.getX() > baseMediaPlayerActivity.getPlayerViewWidth() - edge)) {
                        if (baseMediaPlayerActivity.getResources().getConfiguration().orientation == 2 && !FeatureFlags.INSTANCE.isCenterGestureEnabled()) {
                            float center = baseMediaPlayerActivity.getPlayerViewWidth() / 2;
                            if (Math.abs(e1.getX() - center) < 0.4f * center) {
                                return z;
                            }
                        }
                        if (!(Math.abs(f) > Math.abs(f2))) {
                            int width = baseMediaPlayerActivity.getPlayerViewWidth();
                            int half = width / 2;
                            float delta = f2 / (width * 0.66f);
                            // One half of the screen controls volume, the other brightness
                            boolean isVolume = ResourceFormatter.isRtl() ? e1.getX() > half : e1.getX() <= half;
                            if (!baseMediaPlayerActivity.gestureStarted) {
                                baseMediaPlayerActivity.gestureStarted = true;
                                if (isVolume) {
                                    VolumeController volumeController = (VolumeController) baseMediaPlayerActivity.volumeController.getValue();
                                    VideoPlayer player = volumeController.player;
                                    volumeController.currentVolume = player != null ? player.getDeviceVolume() : volumeController.currentVolume;
                                } else {
                                    BrightnessController brightnessController = (BrightnessController) baseMediaPlayerActivity.brightnessController.getValue();
                                    brightnessController.brightness = brightnessController.readBrightness();
                                }
                            }
                            if (isVolume) {
                                VolumeController volumeController = (VolumeController) baseMediaPlayerActivity.volumeController.getValue();
                                float volume = volumeController.getVolume();
                                volumeController.currentVolume = RangeUtils.coerceIn(volumeController.getMaxVolume() * delta + volume, 0.0f, volumeController.getMaxVolume());
                                int level = (int) volumeController.currentVolume;
                                VideoPlayer player = volumeController.player;
                                if (player != null) {
                                    player.setDeviceVolume(level, 0);
                                }
                                if ((player != null ? player.getDeviceVolume() : 0) != level) {
                                    AudioManager audioManager = (AudioManager) volumeController.audioManager.getValue();
                                    if (audioManager != null) {
                                        audioManager.setStreamVolume(3, level, 0);
                                    }
                                }
                                CoroutineJob volumeHideJob = baseMediaPlayerActivity.volumeHideJob;
                                if (volumeHideJob != null) {
                                    volumeHideJob.cancel(null);
                                }
                                View gestureLayout = baseMediaPlayerActivity.findViewById(R.id.volume_gesture_layout);
                                if (gestureLayout != null) {
                                    ProgressBar progressBar = (ProgressBar) baseMediaPlayerActivity.findViewById(R.id.volume_progress_bar);
                                    if (progressBar != null) {
                                        baseMediaPlayerActivity.scheduleVolumeOverlayHide(0L);
                                        VolumeController current = (VolumeController) baseMediaPlayerActivity.volumeController.getValue();
                                        gestureLayout.setVisibility(0);
                                        progressBar.setMax(100);
                                        progressBar.setProgress((int) (current.getVolume() / current.getMaxVolume() * 100.0f));
                                    }
                                }
                            } else {
                                BrightnessController brightnessController = (BrightnessController) baseMediaPlayerActivity.brightnessController.getValue();
                                float brightness = brightnessController.getBrightness();
                                brightnessController.brightness = RangeUtils.coerceIn(brightnessController.getMaxBrightness() * delta + brightness, 0.0f, brightnessController.getMaxBrightness());
                                Activity activity = brightnessController.activity;
                                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                                attributes.screenBrightness = brightnessController.brightness;
                                activity.getWindow().setAttributes(attributes);
                                CoroutineJob brightnessHideJob = baseMediaPlayerActivity.brightnessHideJob;
                                if (brightnessHideJob != null) {
                                    brightnessHideJob.cancel(null);
                                }
                                View gestureLayout = baseMediaPlayerActivity.findViewById(R.id.brightness_gesture_layout);
                                if (gestureLayout != null) {
                                    ProgressBar progressBar = (ProgressBar) baseMediaPlayerActivity.findViewById(R.id.brightness_progress_bar);
                                    if (progressBar != null) {
                                        baseMediaPlayerActivity.scheduleBrightnessOverlayHide(0L);
                                        BrightnessController current = (BrightnessController) baseMediaPlayerActivity.brightnessController.getValue();
                                        gestureLayout.setVisibility(0);
                                        progressBar.setMax(100);
                                        progressBar.setProgress((int) (current.getBrightness() / current.getMaxBrightness() * 100.0f));
                                    }
                                }
                            }
                            z = true;
                        }
                    }
                }
                return z;
            default:
                return super.onScroll(e1, e2, f, f2);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (this.kind) {
            case 0:
                PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) this.target;
                if (pdfViewerActivity.controlsHidden) {
                    pdfViewerActivity.showControls();
                } else {
                    pdfViewerActivity.setControlsHidden(true);
                    pdfViewerActivity.hideToolbar();
                    pdfViewerActivity.hideSystemBars();
                }
                return true;
            case 1:
                ((BaseMediaActivity) this.target).toggleControls();
                return true;
            default:
                return super.onSingleTapConfirmed(e);
        }
    }
}
