/*
 * Checks how the playback service saves and restores media positions: a 70-second file keeps the
 * position it was paused at and a 30-second one does not, the resume_playback setting turns
 * resuming off, and media paused after their end start again from zero. Each test starts the
 * service, writes WAV files of a given number of seconds, and opens one in the music screen for a
 * connected MediaController. The load and pauseAt helpers drive that controller, then wait on the
 * service's own player. The service is stopped after each test, so every test begins with a fresh
 * one.
 */
package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResumePositionTest {

    @After
    public void stopService() {
        // Stopping here keeps one test's service and player from carrying into the next.
        MediaTestSupport.stopService();
    }

    @Test
    public void positionIsSavedForLongMediaOnlyAndResumed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MediaPlaybackService service = MediaTestSupport.startService();
        // The 70-second file is kept in the app's files folder, the 30-second one in storage.
        Uri longUri = Uri.fromFile(MediaTestSupport.writeWav(new File(app.getFilesDir(), "long.wav"), 70));
        File shortFile = MediaTestSupport.writeWav(MediaTestSupport.storageFile("short.wav"), 30);
        Uri shortUri = Uri.fromFile(shortFile);

        // The screen only supplies a connected controller; the tests then set media items on it
        // themselves.
        MusicPlayerActivity screen = MediaTestSupport.view(shortFile);
        MediaTestSupport.waitFor(() -> screen.controller != null);
        MediaController controller = screen.controller;

        load(service, controller, longUri);
        pauseAt(service, controller, 40000);
        long saved = MediaPlaybackService.getSavedPosition(app, longUri);
        // Checked as a range from 40000 up to 70000 ms, since play then pause may leave the
        // position a little past the seek target.
        assertTrue("saved " + saved, saved >= 40000 && saved < 70000);

        load(service, controller, shortUri);
        pauseAt(service, controller, 20000);
        // Paused at 20 s, the 30-second file has nothing saved, which reads as 0.
        assertEquals(0, MediaPlaybackService.getSavedPosition(app, shortUri));

        // Opening the long file again starts where it was paused; the short one from its start.
        load(service, controller, longUri);
        // Within 100 ms of the saved position, read from the service's player after it is ready.
        assertEquals(saved, service.player.getCurrentPosition(), 100);
        load(service, controller, shortUri);
        assertEquals(0, service.player.getCurrentPosition(), 100);

        // The history outlives the service: kept in the settings when it ends, read back when it starts.
        MediaTestSupport.stopService();
        // With the in-memory history cleared, the position read after the restart can only come
        // from what the service kept in the settings.
        DocumentsApplication.instance.playbackHistory.entries.clear();
        MediaTestSupport.startService();
        assertEquals(saved, MediaPlaybackService.getSavedPosition(app, longUri));
    }

    @Test
    public void withResumeOffLongMediaStartsFromTheBeginning() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MediaPlaybackService service = MediaTestSupport.startService();
        File longFile = MediaTestSupport.writeWav(MediaTestSupport.storageFile("resume-off.wav"), 70);
        Uri longUri = Uri.fromFile(longFile);
        MusicPlayerActivity screen = MediaTestSupport.view(longFile);
        MediaTestSupport.waitFor(() -> screen.controller != null);
        MediaController controller = screen.controller;

        load(service, controller, longUri);
        pauseAt(service, controller, 40000);
        // A position was saved at 40 s, yet with the setting off the reload starts at 0.
        setResume(app, false);
        load(service, controller, longUri);
        assertEquals(0, service.player.getCurrentPosition(), 100);

        // Played to its end with the setting on, then paused partway with it off: turned on again,
        // the media starts where it was last saved, its end, so from the beginning.
        setResume(app, true);
        // Seeking to 69.5 s of 70 leaves half a second to play through to the end.
        controller.seekTo(69500);
        controller.play();
        MediaTestSupport.waitFor(() -> service.player.getPlaybackState() == Player.STATE_ENDED);
        setResume(app, false);
        load(service, controller, longUri);
        pauseAt(service, controller, 20000);
        setResume(app, true);
        load(service, controller, longUri);
        assertEquals(0, service.player.getCurrentPosition(), 100);
    }

    @Test
    public void mediaPausedAfterItsEndStartsAgainFromTheBeginning() throws Exception {
        MediaPlaybackService service = MediaTestSupport.startService();
        File file = playToItsEndAndPause(service, "ended.wav");
        // The program closed: its screen and service end, and a tap starts them again.
        MediaTestSupport.lastScreen.pause().stop().destroy();
        // The service is stopped only after the screen is destroyed, then started again as a tap
        // would.
        MediaTestSupport.stopService();
        MediaPlaybackService again = MediaTestSupport.startService();
        // Only seek discontinuities on the new player are kept, with the position each one lands
        // on.
        List<Long> seeks = new ArrayList<>();
        again.player.addListener(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(Player.PositionInfo old, Player.PositionInfo now, int reason) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks.add(now.positionMs);
            }
        });

        MediaTestSupport.view(file);
        // (Robolectric's audio output may take the whole file at once, so the position itself can
        // be the end soon after the load: no seek may take it anywhere but the start.)
        MediaTestSupport.waitFor(() -> again.player.getCurrentMediaItem() != null);
        // Runs the main looper's pending work, so any seeks from the load are done before the
        // check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Passes when no seek happened at all; any seek there is must have gone to 0.
        for (long seek : seeks) assertEquals(0L, seek);
    }

    @Test
    public void mediaEndedAndPausedTappedAgainWhileItsServiceRunsStartsFromTheBeginning() throws Exception {
        MediaPlaybackService service = MediaTestSupport.startService();
        File file = playToItsEndAndPause(service, "ended2.wav");
        List<Long> seeks = new ArrayList<>();
        service.player.addListener(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(Player.PositionInfo old, Player.PositionInfo now, int reason) {
                // Unlike the test before, every discontinuity is recorded, not only seeks, and the
                // first must be at 0.
                seeks.add(now.positionMs);
            }
        });

        MediaTestSupport.view(file);
        MediaTestSupport.waitFor(() -> !seeks.isEmpty());
        assertEquals(0L, (long) seeks.get(0));
    }

    /** Taps a one-minute file in the listing, plays it to its end and pauses it. */
    private static File playToItsEndAndPause(MediaPlaybackService service, String name) throws Exception {
        // Opens the 60-second file and waits until the player reaches STATE_ENDED.
        File file = MediaTestSupport.writeWav(MediaTestSupport.storageFile(name), 60);
        MediaTestSupport.view(file);
        MediaTestSupport.waitFor(() -> service.player.getPlaybackState() == Player.STATE_ENDED);
        // Paused on the service's player itself, not through a controller.
        service.player.pause();
        return file;
    }

    private static void setResume(Context app, boolean on) {
        // commit writes at once, so the setting is already in place for the next load.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("resume_playback", on).commit();
    }

    private static void load(MediaPlaybackService service, MediaController controller, Uri uri)
            throws InterruptedException {
        // Paused first so the new item does not start playing; the wait needs both STATE_READY and
        // this uri, so the previous item's ready state is not taken for this one.
        controller.pause();
        controller.setMediaItem(new MediaItem.Builder().setUri(uri).setMediaId(uri.toString()).build());
        controller.prepare();
        MediaTestSupport.waitFor(() -> service.player.getPlaybackState() == Player.STATE_READY
                && uri.equals(service.player.getCurrentMediaItem().localConfiguration.uri));
    }

    private static void pauseAt(MediaPlaybackService service, MediaController controller, long positionMs)
            throws InterruptedException {
        // Play then pause at once; the wait ends when the player is no longer set to play and its
        // position has reached the target.
        controller.seekTo(positionMs);
        controller.play();
        controller.pause();
        MediaTestSupport.waitFor(() -> !service.player.getPlayWhenReady()
                && service.player.getCurrentPosition() >= positionMs);
    }
}
