/*
 * Opens the player screen with the intent that a tap in the storage listing sends, and checks the
 * playback service's player. A 2-second tone should play to its end and become the only item of
 * the application's shared playlist. Random bytes named .wav should raise a player error that the
 * screen shows as a toast. A screen closed before the service answers should cancel its pending
 * controller connection.
 */
package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Binder;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayFileTest {

    @After
    public void stopService() {
        MediaTestSupport.stopService();
    }

    @Test
    public void viewIntentPlaysAudioFileInTheService() throws Exception {
        File wav = MediaTestSupport.writeWav(MediaTestSupport.storageFile("tone.wav"), 2);
        MediaPlaybackService service = MediaTestSupport.startService();

        MusicPlayerActivity screen = MediaTestSupport.view(wav);
        Uri uri = MediaTestSupport.documentUri("tone.wav");
        // Played through to its end: the service's player went from start to the last sample.
        MediaTestSupport.waitFor(() -> service.player.getPlaybackState() == Player.STATE_ENDED);

        assertTrue(service.player.getPlayWhenReady());
        // At the end of a 2-second file the position equals the duration, 2000 ms, with 50 ms
        // allowed.
        assertEquals(2000, service.player.getCurrentPosition(), 50);
        assertEquals(2000, service.player.getDuration(), 50);
        assertEquals(1, DocumentsApplication.instance.playlist.size());
        // The playlist holds the document uri that the tap hands over, not a file uri.
        assertEquals(uri, ((MediaItem) DocumentsApplication.instance.playlist.get(0)).localConfiguration.uri);
        // Matching media ids show that the screen's controller is connected to this same service.
        assertEquals(service.player.getCurrentMediaItem().mediaId, screen.controller.getCurrentMediaItem().mediaId);
    }

    @Test
    public void unplayableFileShowsItsErrorAndStopsLoading() throws Exception {
        File noise = MediaTestSupport.storageFile("noise.wav");
        byte[] bytes = new byte[4096];
        // Seed 1 makes the bytes the same on every run.
        new Random(1).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(noise)) {
            out.write(bytes);
        }
        MediaPlaybackService service = MediaTestSupport.startService();

        MusicPlayerActivity screen = MediaTestSupport.view(noise);
        MediaTestSupport.waitFor(() -> service.player.getPlayerError() != null);
        // A second wait is needed because the toast appears only after the error has reached the
        // screen.
        MediaTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(service.player.getPlayerError().getMessage(), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isLoading);
    }

    @Test
    public void screenClosedBeforeTheServiceAnswersClosesQuietly() throws Exception {
        File wav = MediaTestSupport.writeWav(MediaTestSupport.storageFile("early.wav"), 2);
        // The service is bound but hasn't answered the controller yet.
        Application app = RuntimeEnvironment.getApplication();
        // A bare Binder lets the bind succeed, but nothing on it answers the session protocol, so
        // the controller's connection stays pending.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlaybackService.class), new Binder());

        MusicPlayerActivity screen = MediaTestSupport.view(wav);
        // The test waits until the connection attempt exists before closing the screen; otherwise
        // there would be no future to cancel.
        MediaTestSupport.waitFor(() -> screen.controllerFuture != null);
        // lastScreen is the controller that view opened, which the test uses to finish the
        // screen's lifecycle.
        MediaTestSupport.lastScreen.pause().stop().destroy();
        MediaTestSupport.waitFor(() -> screen.controllerFuture.isCancelled());
    }
}
