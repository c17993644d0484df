/*
 * Starts a 60-second tone in the player screen, pauses it through the controller, and then sends
 * hand-built MotionEvents to the content view. A double tap at the centre should resume playback.
 * An upward drag on the right side should raise the window's screenBrightness and show the
 * brightness level view. The touch points are derived from the player view's size.
 */
package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import dev.seltadex.apps.anexplorer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player screen's touch gestures: a double tap in the middle plays or pauses, an upward swipe on the right brightens. */
@RunWith(RobolectricTestRunner.class)
public class PlayerGesturesTest {

    @After
    public void stopService() {
        MediaTestSupport.stopService();
    }

    /**
     * down is the start time that every event of one gesture shares, and at is this event's own
     * time; each event is recycled after it is dispatched.
     */
    private static void touch(View view, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void doubleTapTogglesPlaybackAndSwipeSetsBrightness() throws Exception {
        MediaPlaybackService service = MediaTestSupport.startService();
        // Sixty seconds keeps the tone from ending while the gestures run.
        MusicPlayerActivity screen = MediaTestSupport.view(MediaTestSupport.writeWav(MediaTestSupport.storageFile("gesture.wav"), 60));
        // The test waits until the service is actually playing before it pauses, so that the start
        // of playback cannot undo the pause.
        MediaTestSupport.waitFor(() -> screen.controller != null && service.player.getPlayWhenReady());
        screen.controller.pause();
        MediaTestSupport.waitFor(() -> !service.player.getPlayWhenReady());

        View content = screen.findViewById(android.R.id.content);
        float width = screen.getPlayerViewWidth();
        float height = screen.playerView.getHeight();
        // A zero size would put every touch at the origin, and no gesture could be recognized.
        assertTrue(width > 0 && height > 0);

        // Two taps in the middle, quickly one after the other: playback starts again.
        long t = SystemClock.uptimeMillis();
        touch(content, t, t, MotionEvent.ACTION_DOWN, width / 2, height / 2);
        touch(content, t, t + 50, MotionEvent.ACTION_UP, width / 2, height / 2);
        // The second tap comes down 150 ms after the first, within Android's default double-tap
        // timeout of 300 ms.
        touch(content, t + 150, t + 150, MotionEvent.ACTION_DOWN, width / 2, height / 2);
        touch(content, t + 150, t + 200, MotionEvent.ACTION_UP, width / 2, height / 2);
        MediaTestSupport.waitFor(() -> service.player.getPlayWhenReady());

        // An upward swipe on the right half raises the window's brightness and shows its level.
        View level = screen.findViewById(R.id.brightness_gesture_layout);
        assertEquals(View.GONE, level.getVisibility());
        float before = screen.getBrightnessGestureLazy().getValue().readBrightness();
        // Starting a second later keeps the swipe from being read as a third tap.
        t = SystemClock.uptimeMillis() + 1000;
        // Three quarters of the width lies in the right half; y moves up from 0.7 to 0.4 of the
        // height, so the finger travels upward.
        float x = width * 0.75f;
        float y = height * 0.7f;
        touch(content, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(content, t, t + 30, MotionEvent.ACTION_MOVE, x, y - height * 0.1f);
        touch(content, t, t + 60, MotionEvent.ACTION_MOVE, x, y - height * 0.3f);
        float after = screen.getWindow().getAttributes().screenBrightness;
        assertTrue("brightness " + before + " -> " + after, after > before);
        assertEquals(View.VISIBLE, level.getVisibility());
    }
}
