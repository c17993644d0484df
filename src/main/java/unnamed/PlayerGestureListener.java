/*
 * Lets one gesture listener serve several screens: each callback branches on kind and casts target
 * to the object that kind works with. Callbacks without a case for the current kind fall back to
 * the defaults of SimpleOnGestureListener. Horizontal flings and the volume/brightness split of
 * the screen swap their left and right meaning when the default locale is right-to-left. The
 * scroll path reads the device level once per gesture, then moves a stored level by each vertical
 * scroll step and shows a progress overlay for it.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.media3.common.Player;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.docs.PdfViewerActivity;
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity;

import java.util.Locale;

import kotlin.ranges.RangesKt;
import kotlinx.coroutines.Job;

/**
 * Kind 0 taps on the PDF viewer's pages, kind 1 taps, double-taps and flings on a media screen,
 * kind 2 swipes the volume and the brightness up and down on a player screen, kind 3 flings between
 * images and long-presses on the image viewer's photo. Kind 4 (the PDF pages' double-tap zoom) is
 * the PDF library's own PinchZoomRecyclerView listener, which the library brings.
 */
public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Chooses the branch in every callback; a value with no matching case gets the superclass
     * behaviour.
     */
    public final int kind;
    /**
     * Cast by kind: PdfViewerActivity for 0, BaseMediaActivity for 1, BaseMediaPlayerActivity for
     * 2 and PhotoViewAttacher for 3. A mismatched pair fails with ClassCastException when that
     * branch runs.
     */
    public final Object target;

    public PlayerGestureListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private static boolean isRtl() {
        // Follows the default locale's direction, not the layout direction of any view.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent e) {
        switch (this.kind) {
            // Kind 1 passes the double tap to the media activity and reports it as consumed.
            case 1:
                ((BaseMediaActivity) this.target).handleTouch(e);
                return true;
            default:
                return super.onDoubleTap(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent e) {
        switch (this.kind) {
            // Kinds 0 and 1 claim the down event, so a caller that returns the detector's result
            // keeps receiving the rest of the gesture and can see the taps.
            case 0:
                return true;
            case 1:
                return true;
            default:
                return super.onDown(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.kind) {
            case 1:
                // When the start event is null, nothing happens and false is returned.
                if (e1 != null) {
                    float x = e2.getX() - e1.getX();
                    float y = e2.getY() - e1.getY();
                    // A fling counts as horizontal only when its x travel is more than 1.5 times
                    // its y travel, more than 100 px, and its x velocity is above 100. For
                    // example, dx=-300 and dy=150 pass (300 > 225), and being leftward that fling
                    // skips to the next item.
                    if (Math.abs(x) > Math.abs(y) * 1.5d && Math.abs(x) > 100.0f && Math.abs(velocityX) > 100.0f) {
                        // A rightward drag means previous; the RTL check below inverts this.
                        boolean toPrevious = x > 0.0f;
                        BaseMediaActivity baseMediaActivity = (BaseMediaActivity) this.target;
                        // With a playlist of one item or none, the fling changes nothing.
                        if (BaseMediaActivity.getPlaylist().size() > 1) {
                            if (isRtl()) {
                                toPrevious = !toPrevious;
                            }
                            if (toPrevious) {
                                baseMediaActivity.skipPrevious();
                            } else {
                                baseMediaActivity.skipNext();
                            }
                        }
                    }
                }
                // Kind 1 reports false even after skipping, so the fling is never marked consumed.
                return false;
            case 3:
                PhotoViewAttacher attacher = (PhotoViewAttacher) this.target;
                boolean handled = false;
                // Acts only when a fling listener is set, the photo is not zoomed beyond scale 1,
                // and both events use a single pointer. A zoomed image therefore never changes on
                // a fling.
                if (attacher.singleFlingListener != null && !(attacher.getScale() > 1.0f) && e1 != null && e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1) {
                    ImageViewerActivity imageViewerActivity = ((ImageViewerFlingListener) attacher.singleFlingListener).activity;
                    // If interaction is locked or the fling is mostly vertical, handled stays
                    // false.
                    if (!imageViewerActivity.isInteractionLocked() && Math.abs(velocityX) > Math.abs(velocityY)) {
                        // The direction here comes from the sign of the velocity, not from the
                        // distance travelled as it does for kind 1.
                        boolean toPrevious = velocityX > 0.0f;
                        if (BaseMediaActivity.getPlaylist().size() > 1) {
                            if (isRtl()) {
                                toPrevious = !toPrevious;
                            }
                            if (toPrevious) {
                                imageViewerActivity.skipPrevious();
                            } else {
                                imageViewerActivity.skipNext();
                            }
                            // True only when a skip actually happened.
                            handled = true;
                        }
                    }
                }
                return handled;
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent e) {
        switch (this.kind) {
            case 3:
                PhotoViewAttacher attacher = (PhotoViewAttacher) this.target;
                // Passes the long press to the attacher's long-click listener along with its image
                // view; without a listener it does nothing.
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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.kind) {
            case 2:
                boolean handled = false;
                // A null start event yields false.
                if (e1 != null) {
                    BaseMediaPlayerActivity baseMediaPlayerActivity = (BaseMediaPlayerActivity) this.target;
                    View playerView = baseMediaPlayerActivity.playerView;
                    if (playerView == null) {
                        ActivityOptionsFactory.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    // dpToPx(20) serves as a margin on all four sides; a scroll that starts inside
                    // it is ignored and returns false.
                    int edge = ActivityStates.dpToPx(20);
                    float edgeSize = edge;
                    // Ignore scrolls that start at the edges of the player view
                    if (!(e1.getY() < edgeSize) && !(e1.getY() > playerView.getHeight() - edge) && !(e1.getX() < edgeSize)
                            && !(e1.getX() > baseMediaPlayerActivity.getPlayerViewWidth() - edge)) {
                        // In landscape, unless the centre-gesture flag is on, a start within 40%
                        // of half the width from the centre is ignored. For a width of 2000 the
                        // centre is 1000, so a start between 600 and 1400 does nothing.
                        if (baseMediaPlayerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !FeatureFlags.INSTANCE.isCenterGestureEnabled()) {
                            float center = baseMediaPlayerActivity.getPlayerViewWidth() / 2;
                            if (Math.abs(e1.getX() - center) < 0.4f * center) {
                                return handled;
                            }
                        }
                        // Scrolls that are mostly horizontal are not handled and return false.
                        if (!(Math.abs(distanceX) > Math.abs(distanceY))) {
                            int width = baseMediaPlayerActivity.getPlayerViewWidth();
                            int half = width / 2;
                            // distanceY is positive when the finger moves up, so upward drags
                            // raise the level, and dragging 0.66 of the view width changes it by
                            // the full maximum. For example, with a width of 1000, a 66 px upward
                            // step adds a tenth of the maximum.
                            float delta = distanceY / (width * 0.66f);
                            // One half of the screen controls volume, the other brightness
                            boolean isVolume = isRtl() ? e1.getX() > half : e1.getX() <= half;
                            // Only the first scroll of a gesture seeds the stored level, from the
                            // player's device volume or from readBrightness, so later steps build
                            // on that stored value.
                            if (!baseMediaPlayerActivity.getGestureStarted()) {
                                baseMediaPlayerActivity.setGestureStarted(true);
                                if (isVolume) {
                                    VolumeGestureController volumeController = baseMediaPlayerActivity.getVolumeGestureLazy().getValue();
                                    Player player = volumeController.getPlayer();
                                    // Without a player, the stored volume keeps its previous
                                    // value.
                                    volumeController.currentVolume = player != null ? player.getDeviceVolume() : volumeController.currentVolume;
                                } else {
                                    BrightnessGestureController brightnessController = baseMediaPlayerActivity.getBrightnessGestureLazy().getValue();
                                    brightnessController.brightness = brightnessController.readBrightness();
                                }
                            }
                            if (isVolume) {
                                VolumeGestureController volumeController = baseMediaPlayerActivity.getVolumeGestureLazy().getValue();
                                float volume = volumeController.getVolume();
                                // The level is kept as a float and clamped to 0..max, so small
                                // steps accumulate across scroll events even though only the
                                // integer part is applied.
                                volumeController.currentVolume = RangesKt.coerceIn(volumeController.getMaxVolume() * delta + volume, 0.0f, volumeController.getMaxVolume());
                                int level = (int) volumeController.currentVolume;
                                Player player = volumeController.getPlayer();
                                if (player != null) {
                                    player.setDeviceVolume(level, 0);
                                }
                                // If the device volume did not end up at the level, the music
                                // stream is set directly through AudioManager. With no player, 0
                                // is compared instead, so a level of 0 skips this.
                                if ((player != null ? player.getDeviceVolume() : 0) != level) {
                                    AudioManager audioManager = volumeController.audioManager.getValue();
                                    if (audioManager != null) {
                                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
                                    }
                                }
                                // Cancels the activity's pending volume job before showing the
                                // overlay again.
                                Job volumeHideJob = baseMediaPlayerActivity.getVolumeGestureJob();
                                if (volumeHideJob != null) {
                                    volumeHideJob.cancel(null);
                                }
                                View gestureLayout = baseMediaPlayerActivity.findViewById(R.id.volume_gesture_layout);
                                if (gestureLayout != null) {
                                    ProgressBar progressBar = (ProgressBar) baseMediaPlayerActivity.findViewById(R.id.volume_progress_bar);
                                    if (progressBar != null) {
                                        baseMediaPlayerActivity.updateVolumeGesture(0L);
                                        VolumeGestureController current = baseMediaPlayerActivity.getVolumeGestureLazy().getValue();
                                        gestureLayout.setVisibility(View.VISIBLE);
                                        progressBar.setMax(100);
                                        // Shows the volume as a percentage of the maximum; for
                                        // example, volume 7.5 with maximum 15 shows 50.
                                        progressBar.setProgress((int) (current.getVolume() / current.getMaxVolume() * 100.0f));
                                    }
                                }
                            } else {
                                BrightnessGestureController brightnessController = baseMediaPlayerActivity.getBrightnessGestureLazy().getValue();
                                float brightness = brightnessController.getBrightness();
                                // Brightness uses the same clamped accumulation and is written to
                                // the window's screenBrightness, which affects only this window.
                                brightnessController.brightness = RangesKt.coerceIn(brightnessController.getMaxBrightness() * delta + brightness, 0.0f, brightnessController.getMaxBrightness());
                                Activity activity = brightnessController.activity;
                                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                                attributes.screenBrightness = brightnessController.brightness;
                                activity.getWindow().setAttributes(attributes);
                                Job brightnessHideJob = baseMediaPlayerActivity.getBrightnessGestureJob();
                                if (brightnessHideJob != null) {
                                    brightnessHideJob.cancel(null);
                                }
                                View gestureLayout = baseMediaPlayerActivity.findViewById(R.id.brightness_gesture_layout);
                                if (gestureLayout != null) {
                                    ProgressBar progressBar = (ProgressBar) baseMediaPlayerActivity.findViewById(R.id.brightness_progress_bar);
                                    if (progressBar != null) {
                                        baseMediaPlayerActivity.updateBrightnessGesture(0L);
                                        BrightnessGestureController current = baseMediaPlayerActivity.getBrightnessGestureLazy().getValue();
                                        gestureLayout.setVisibility(View.VISIBLE);
                                        progressBar.setMax(100);
                                        progressBar.setProgress((int) (current.getBrightness() / current.getMaxBrightness() * 100.0f));
                                    }
                                }
                            }
                            // Any mostly vertical scroll that passes the edge and centre checks is
                            // consumed.
                            handled = true;
                        }
                    }
                }
                return handled;
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (this.kind) {
            case 0:
                PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) this.target;
                // For the PDF viewer, hidden controls are shown again; otherwise the flag is set
                // first and then the toolbar and system bars are hidden.
                if (pdfViewerActivity.controlsHidden) {
                    pdfViewerActivity.showControls();
                } else {
                    pdfViewerActivity.setControlsHidden(true);
                    pdfViewerActivity.hideToolbar();
                    pdfViewerActivity.hideSystemBars();
                }
                return true;
            // Kind 1 toggles the media controls on a confirmed single tap and consumes it.
            case 1:
                ((BaseMediaActivity) this.target).toggleControls();
                return true;
            default:
                return super.onSingleTapConfirmed(e);
        }
    }
}
