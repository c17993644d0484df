/*
 * Tests the library of the playback service as another app's MediaBrowser sees it. Each test
 * writes WAV files into the device storage, starts the service and walks the library tree from its
 * root, finding each level's child by its title. The tests check which entries a storage folder
 * lists, that a picked item plays, and that the player screen shows a document's name. The @After
 * method stops the service, so that the next test can create its own session.
 */
package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaBrowser;
import androidx.media3.session.SessionToken;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.files.DeviceQueryShadow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The media library: what a browser of the playback service lists, and the names the player shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceQueryShadow.class)
public class MediaLibraryTest {

    @After
    public void stopService() {
        MediaTestSupport.stopService();
    }

    /**
     * The library's futures complete on the main looper, so the looper is run until the future is
     * done; get then returns the value at once or throws its failure.
     */
    private static <T> T get(ListenableFuture<T> future) throws Exception {
        MediaTestSupport.waitFor(future::isDone);
        return future.get();
    }

    /** A browser of the playback service's library, as another app connects it. */
    private static MediaBrowser connect(Context app) throws Exception {
        // buildAsync resolves only once the service accepts the browser, which needs startService
        // to have registered the service's binder first.
        return get(new MediaBrowser.Builder(app,
                new SessionToken(app, new ComponentName(app, MediaPlaybackService.class))).buildAsync());
    }

    /** The device's storage in the library: its root, the app's entry, then the storage. */
    private static MediaItem storage(Context app, MediaBrowser browser) throws Exception {
        MediaItem root = get(browser.getLibraryRoot(null)).value;
        MediaItem home = child(browser, root.mediaId, app.getString(R.string.app_name));
        return child(browser, home.mediaId, app.getString(R.string.root_internal_storage));
    }

    private static MediaItem child(MediaBrowser browser, String parentId, String title) throws Exception {
        // Page 0 with a page size of 500 holds every child of these small test folders; a title
        // past the 500th entry would be reported as missing.
        LibraryResult<ImmutableList<MediaItem>> result = get(browser.getChildren(parentId, 0, 500, null));
        List<String> titles = new ArrayList<>();
        for (MediaItem item : result.value) {
            titles.add(String.valueOf(item.mediaMetadata.title));
            // String.valueOf turns a null title into "null" instead of throwing, so items without
            // a title are skipped rather than failing the loop.
            if (title.equals(String.valueOf(item.mediaMetadata.title))) {
                return item;
            }
        }
        // The message names every title seen, so a failure shows what the folder listed instead.
        throw new AssertionError(parentId + " lists " + titles + ", not " + title);
    }

    @Test
    public void browserListsTheMediaOfTheStorage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File folder = MediaTestSupport.storageFile("Library");
        folder.mkdirs();
        MediaTestSupport.writeWav(new File(folder, "song.wav"), 2);
        // notes.txt is not media, and the size check of 1 below shows the listing leaves it out.
        new File(folder, "notes.txt").createNewFile();
        MediaTestSupport.startService();

        MediaBrowser browser = connect(app);
        try {
            MediaItem storage = storage(app, browser);
            MediaItem library = child(browser, storage.mediaId, "Library");
            assertTrue(library.mediaMetadata.isBrowsable);

            LibraryResult<ImmutableList<MediaItem>> media = get(browser.getChildren(library.mediaId, 0, 500, null));
            assertEquals(1, media.value.size());
            MediaItem song = media.value.get(0);
            assertEquals("song.wav", String.valueOf(song.mediaMetadata.title));
            assertTrue(song.mediaMetadata.isPlayable);
        } finally {
            browser.release();
        }
    }

    @Test
    public void anAudioFilePickedInTheBrowserPlays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File folder = MediaTestSupport.storageFile("Picks");
        folder.mkdirs();
        MediaTestSupport.writeWav(new File(folder, "pick.wav"), 1);
        MediaPlaybackService service = MediaTestSupport.startService();

        MediaBrowser browser = connect(app);
        try {
            MediaItem storage = storage(app, browser);
            MediaItem song = child(browser, child(browser, storage.mediaId, "Picks").mediaId, "pick.wav");
            // The item is set, then prepared, then played, in the order a player needs before it
            // can start.
            browser.setMediaItem(song);
            browser.prepare();
            browser.play();
            // The wait also ends on a player error, so a failed playback is reported by assertNull
            // below rather than as a timeout.
            MediaTestSupport.waitFor(() -> service.player.getPlaybackState() == Player.STATE_ENDED
                    || service.player.getPlayerError() != null);

            assertNull(service.player.getPlayerError());
            // A 1-second WAV is 8000 samples at 8000 Hz, so the duration is 1000 ms, with 50 ms
            // allowed either way.
            assertEquals(1000, service.player.getDuration(), 50);
        } finally {
            browser.release();
        }
    }

    @Test
    public void playerShowsTheDocumentsName() throws Exception {
        MediaTestSupport.startService();
        File file = MediaTestSupport.writeWav(MediaTestSupport.storageFile("Urlaubsfilm.wav"), 2);
        MusicPlayerActivity screen = MediaTestSupport.view(file);
        TextView title = screen.findViewById(R.id.title_text_view);
        // The title is filled in only after the screen's controller connects, so the wait needs
        // both conditions before the text can be compared.
        MediaTestSupport.waitFor(() -> screen.controller != null && title.getText().length() > 0);
        assertEquals("Urlaubsfilm.wav", title.getText().toString());
    }
}
