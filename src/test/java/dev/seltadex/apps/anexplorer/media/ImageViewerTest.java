/*
 * Drives the image viewer with made-up touch events on its photo view and checks which image
 * shows, its zoom and whether the controls are visible. Each test writes small PNG files into a
 * storage folder, opens one through MediaTestSupport.view and waits for loading to end before
 * acting. The helpers build taps and a leftward fling from MotionEvents with explicit times, so a
 * gesture's events share one down time. The cases cover the folder playlist, double-tap zoom to
 * 1.75, flings that move on only when not zoomed, a recreated screen, an image deleted before it
 * is shown, and a fling with no starting event.
 */
package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.files.DeviceQueryShadow;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.BaseMediaActivity;
import unnamed.PlayerGestureListener;

/** An image tapped in the listing opens in the viewer among its folder's images; taps, double taps and flings act on it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceQueryShadow.class)
public class ImageViewerTest {

    /**
     * Writes a blank 64 by 48 image; the width 64 is what the first test reads back from the shown
     * bitmap.
     */
    private static File writePng(File folder, String name) throws Exception {
        File file = new File(folder, name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Each event carries the gesture's down time and its own time; it is recycled once dispatch
     * returns, and the event time is returned.
     */
    private static long touch(View view, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        return at;
    }

    /**
     * Down and up 40 ms apart at one point, short and still enough to count as a tap.
     */
    private static void tap(View view, long t, float x, float y) {
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t, t + 40, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Starts at 80% of the width and moves 60 px left every 10 ms, lifting 200 px left after 40
     * ms; with a 480 px view that is 384, 324, 264, 204 and up at 184.
     */
    private static void flingLeft(View view, long t, float y) {
        float x = view.getWidth() * 0.8f;
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 3; i++) {
            touch(view, t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 60 * i, y);
        }
        touch(view, t, t + 40, MotionEvent.ACTION_UP, x - 200, y);
    }

    @Test
    public void imageOpensAmongItsFolderAndGesturesActOnIt() throws Exception {
        File folder = MediaTestSupport.storageFile("viewer");
        folder.mkdirs();
        writePng(folder, "a.png");
        File middle = writePng(folder, "b.png");
        writePng(folder, "c.png");

        ImageViewerActivity screen = MediaTestSupport.view(middle);
        // Loading runs apart from the test thread, so both the flag and the drawable are waited
        // for.
        MediaTestSupport.waitFor(() -> !screen.isLoading && screen.photoView.getDrawable() != null);
        assertEquals(64, ((BitmapDrawable) screen.photoView.getDrawable()).getBitmap().getWidth());
        // The playlist holds the folder's three images, with the opened b.png at index 1 between
        // a.png and c.png.
        assertEquals(3, BaseMediaActivity.getPlaylist().size());
        assertEquals(1, screen.currentIndex);
        assertEquals("b.png", screen.getToolbar().getTitle().toString());
        View photo = screen.photoView;
        // Every tap lands at the centre of the photo view.
        float cx = photo.getWidth() / 2f;
        float cy = photo.getHeight() / 2f;

        // A single tap hides the controls.
        assertEquals(View.VISIBLE, screen.getControlsContainer().getVisibility());
        tap(photo, SystemClock.uptimeMillis(), cx, cy);
        MediaTestSupport.waitFor(() -> screen.getControlsContainer().getVisibility() != View.VISIBLE);

        // A double tap zooms in; a fling on the zoomed image doesn't move to another one.
        long t = SystemClock.uptimeMillis() + 1000;
        // The second tap 150 ms after the first makes a double tap; the base time is set well
        // after the earlier tap so the two gestures stay apart.
        tap(photo, t, cx, cy);
        tap(photo, t + 150, cx, cy);
        // The scale is compared within 0.01, since zoom may settle on a float near 1.75 rather
        // than exactly on it.
        MediaTestSupport.waitFor(() -> Math.abs(screen.photoView.attacher.getScale() - 1.75f) < 0.01f);
        flingLeft(photo, SystemClock.uptimeMillis() + 2000, cy);
        // Index 1 still, so the fling was taken by the zoomed image.
        assertEquals(1, screen.currentIndex);

        // Zoomed out again, a fling to the left shows the next image.
        t = SystemClock.uptimeMillis() + 3000;
        // A double tap at 1.75 brings the scale back to 1.
        tap(photo, t, cx, cy);
        tap(photo, t + 150, cx, cy);
        MediaTestSupport.waitFor(() -> Math.abs(screen.photoView.attacher.getScale() - 1f) < 0.01f);
        flingLeft(photo, SystemClock.uptimeMillis() + 4000, cy);
        // The next image is c.png at index 2; the wait also covers its load.
        MediaTestSupport.waitFor(() -> screen.currentIndex == 2 && !screen.isLoading);
        assertEquals("c.png", screen.getToolbar().getTitle().toString());
        assertTrue(screen.photoView.getDrawable() instanceof BitmapDrawable);

        // Zoomed in and made again (as on a turn of the device), the screen keeps its image and zoom.
        t = SystemClock.uptimeMillis() + 5000;
        tap(photo, t, cx, cy);
        tap(photo, t + 150, cx, cy);
        MediaTestSupport.waitFor(() -> Math.abs(screen.photoView.attacher.getScale() - 1.75f) < 0.01f);
        // The old screen object is left behind by the recreate, so the new one is read back from
        // lastScreen.
        MediaTestSupport.lastScreen.recreate();
        ImageViewerActivity again = (ImageViewerActivity) MediaTestSupport.lastScreen.get();
        MediaTestSupport.waitFor(() -> !again.isLoading && again.photoView.getDrawable() != null);
        assertEquals(2, again.currentIndex);
        assertEquals("c.png", again.getToolbar().getTitle().toString());
        // The recreated screen restores the 1.75 zoom as well as index 2.
        assertEquals(1.75f, again.photoView.attacher.getScale(), 0.01f);
    }

    @Test
    public void imageThatCantBeReadShowsThePlaceholderAndSaysSo() throws Exception {
        File folder = MediaTestSupport.storageFile("viewer-gone");
        folder.mkdirs();
        File first = writePng(folder, "a.png");
        File gone = writePng(folder, "b.png");

        ImageViewerActivity screen = MediaTestSupport.view(first);
        MediaTestSupport.waitFor(() -> !screen.isLoading && screen.photoView.getDrawable() != null);
        // b.png is deleted once a.png is showing, so the playlist still holds it but reading it
        // fails.
        assertTrue(gone.delete());
        flingLeft(screen.photoView, SystemClock.uptimeMillis() + 1000, screen.photoView.getHeight() / 2f);
        MediaTestSupport.waitFor(() -> screen.currentIndex == 1 && !screen.isLoading);
        // A drawable that is not a BitmapDrawable is the placeholder.
        assertFalse(screen.photoView.getDrawable() instanceof BitmapDrawable);
        assertEquals(screen.getString(R.string.error_loading_media), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flingDeliveredWithoutItsStartingEventIsIgnored() throws Exception {
        File folder = MediaTestSupport.storageFile("viewer-nostart");
        folder.mkdirs();
        File first = writePng(folder, "a.png");
        writePng(folder, "b.png");

        ImageViewerActivity screen = MediaTestSupport.view(first);
        MediaTestSupport.waitFor(() -> !screen.isLoading && screen.photoView.getDrawable() != null);
        // Only an up event, with down time 0 and event time 40; no down event goes with it.
        MotionEvent end = MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 10f, 10f, 0);
        // onFling is called straight on a new listener with a null start and a fast leftward
        // velocity; it returns false and the screen stays on index 0.
        assertFalse(new PlayerGestureListener(3, screen.photoView.attacher).onFling(null, end, -2000f, 0f));
        assertEquals(0, screen.currentIndex);
    }
}
