/*
 * Tracks the default display's vsync period and the latest Choreographer frame time in fields
 * inherited from VsyncDisplayListener. start() registers for display changes, posts a frame
 * callback and computes the period from the refresh rate. Each doFrame stores its frame time and
 * reposts itself, so sampling continues until stop() unregisters, removes the callback and resets
 * both values to -9223372036854775807. A change to the default display reposts the callback and
 * recomputes the period.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

public final class VideoFrameReleaseHelperImpl extends VsyncDisplayListener implements Choreographer.FrameCallback {

  public VideoFrameReleaseHelperImpl(Choreographer choreographer, DisplayManager displayManager) {
    super(choreographer, displayManager);
  }

  @Override
  public final void start() {
    displayManager.registerDisplayListener(this, BundleUtils.createHandler(null));
    choreographer.postFrameCallback(this);
    Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
    long vsyncNanos;
    if (display != null) {
      // Period in nanoseconds, truncated: 60 Hz gives 16,666,666 and 120 Hz gives 8,333,333.
      vsyncNanos = (long) (1E09 / display.getRefreshRate());
    } else {
      Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
      // -9223372036854775807 marks the period as unknown; stop() resets to the same value.
      vsyncNanos = -9223372036854775807L;
    }
    lastVsyncNanos = vsyncNanos;
  }

  @Override
  public final void stop() {
    displayManager.unregisterDisplayListener(this);
    choreographer.removeFrameCallback(this);
    lastFrameNanos = -9223372036854775807L;
    lastVsyncNanos = -9223372036854775807L;
  }

  // Choreographer.FrameCallback implementation.

  @Override
  public final void doFrame(long vsyncNanos) {
    lastFrameNanos = vsyncNanos;
    // The delay is in milliseconds, so a new frame time is sampled about twice a second rather
    // than every frame.
    choreographer.postFrameCallbackDelayed(this, 500L);
  }

  // DisplayListener implementation.

  @Override
  public final void onDisplayChanged(int displayId) {
    // Changes on any other display are ignored.
    if (displayId == Display.DEFAULT_DISPLAY) {
      choreographer.postFrameCallback(this);
      Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
      long vsyncNanos;
      if (display != null) {
        vsyncNanos = (long) (1E09 / display.getRefreshRate());
      } else {
        Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        vsyncNanos = -9223372036854775807L;
      }
      lastVsyncNanos = vsyncNanos;
    }
  }
}
