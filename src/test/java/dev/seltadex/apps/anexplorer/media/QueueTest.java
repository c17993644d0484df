package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.files.FilesTestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.PlaylistFragment;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {

    @After
    public void stopService() {
        MediaTestSupport.stopService();
    }

    /** Two-second files of these names in the storage, as queue items. */
    private static List<MediaItem> wavQueue(String... names) throws Exception {
        List<MediaItem> queue = new ArrayList<>();
        for (String name : names) {
            Uri uri = Uri.fromFile(MediaTestSupport.writeWav(MediaTestSupport.storageFile(name), 2));
            queue.add(new MediaItem.Builder().setUri(uri).setMediaId(uri.toString()).build());
        }
        return queue;
    }

    /** Opens the queue's first file in the music screen, whose controller then sets the whole queue, paused. */
    private static MediaController queueThroughScreen(MediaPlaybackService service, List<MediaItem> queue)
            throws Exception {
        MusicPlayerActivity screen = MediaTestSupport.view(new File(queue.get(0).localConfiguration.uri.getPath()));
        MediaTestSupport.waitFor(() -> screen.controller != null);
        screen.controller.pause();
        screen.controller.setMediaItems(queue, 0, 0);
        MediaTestSupport.waitFor(() -> service.player.getMediaItemCount() == queue.size());
        return screen.controller;
    }

    @Test
    public void queueInPlaylistScreenIsPlayedMovedThroughAndCleared() throws Exception {
        MediaPlaybackService service = MediaTestSupport.startService();
        List<MediaItem> queue = wavQueue("a.wav", "b.wav", "c.wav");
        queueThroughScreen(service, queue);

        // The playlist root shows the queue once its screen's controller is connected.
        DocumentsActivity home = (DocumentsActivity) StartProgram.startLauncher();
        FilesTestSupport.click(FilesTestSupport.list(home, R.id.container_roots), "Playlist");
        PlaylistFragment playlist =
                (PlaylistFragment) home.getSupportFragmentManager().findFragmentByTag("PlaylistFragment");
        MediaTestSupport.waitFor(() -> playlist.mediaController != null && playlist.adapter.getItemCount() == 3);
        RecyclerView list = playlist.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("c.wav", ((TextView) third.findViewById(android.R.id.title)).getText().toString());

        // A tap on a row opens the player on that item of the queue, which stays whole.
        third.performClick();
        MusicPlayerActivity player = MediaTestSupport.open(shadowOf(home).getNextStartedActivity());
        MediaTestSupport.waitFor(() -> service.player.currentIndex == 2 && service.player.getPlayWhenReady());
        assertEquals(3, service.player.getMediaItemCount());
        assertTrue(!service.player.hasNextMediaItem());
        // Paused, so that no item plays on to the next while the queue changes.
        player.controller.pause();
        player.controller.seekToPreviousMediaItem();
        MediaTestSupport.waitFor(() -> service.player.currentIndex == 1);

        // Deleting the row before the current one keeps the same item current.
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_popup).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        MediaTestSupport.waitFor(() -> service.player.getMediaItemCount() == 2);
        assertEquals(0, service.player.currentIndex);
        assertEquals(queue.get(1).mediaId, ((MediaItem) DocumentsApplication.instance.playlist.get(0)).mediaId);
        MediaTestSupport.waitFor(() -> playlist.adapter.getItemCount() == 2);

        // The toolbar's clear item empties the player, the shared queue and the rows.
        shadowOf(home).clickMenuItem(R.id.action_clear_queue);
        MediaTestSupport.waitFor(() -> service.player.getMediaItemCount() == 0);
        assertEquals(0, DocumentsApplication.instance.playlist.size());
        assertEquals(0, playlist.adapter.getItemCount());
        assertEquals(Player.STATE_ENDED, service.player.getPlaybackState());
    }

    @Test
    public void movedItemsTakeThePlacesThePlayerGivesThem() throws Exception {
        MediaPlaybackService service = MediaTestSupport.startService();
        List<MediaItem> queue = wavQueue("e.wav", "f.wav", "g.wav");
        MediaController controller = queueThroughScreen(service, queue);

        // A move to the index just past the last item, as a controller may ask, puts the item last.
        controller.moveMediaItem(0, 3);
        MediaTestSupport.waitFor(() -> queue.get(0).mediaId.equals(service.player.getMediaItemAt(2).mediaId));
        assertEquals(queue.get(0).mediaId, ((MediaItem) DocumentsApplication.instance.playlist.get(2)).mediaId);
        assertEquals(queue.get(1).mediaId, ((MediaItem) DocumentsApplication.instance.playlist.get(0)).mediaId);

        // A range moved to a new index lands there in the shared queue as in the player: f, g, e becomes g, e, f.
        controller.moveMediaItems(0, 1, 2);
        MediaTestSupport.waitFor(() -> queue.get(1).mediaId.equals(service.player.getMediaItemAt(2).mediaId));
        for (int i = 0; i < 3; i++) {
            assertEquals(service.player.getMediaItemAt(i).mediaId,
                    ((MediaItem) DocumentsApplication.instance.playlist.get(i)).mediaId);
        }

        // Two items replaced by one leave the shared queue as the player's: g, e, f becomes e, f.
        controller.replaceMediaItems(0, 2, List.of(queue.get(0)));
        MediaTestSupport.waitFor(() -> service.player.getMediaItemCount() == 2);
        assertEquals(2, DocumentsApplication.instance.playlist.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(service.player.getMediaItemAt(i).mediaId,
                    ((MediaItem) DocumentsApplication.instance.playlist.get(i)).mediaId);
        }
    }

    @Test
    public void playlistConnectsAgainWhenItsScreenIsStartedAgain() throws Exception {
        MediaTestSupport.startService();
        MusicPlayerActivity screen = MediaTestSupport.view(MediaTestSupport.writeWav(MediaTestSupport.storageFile("d.wav"), 2));
        MediaTestSupport.waitFor(() -> screen.controller != null);
        DocumentsActivity home = (DocumentsActivity) StartProgram.startLauncher();
        FilesTestSupport.click(FilesTestSupport.list(home, R.id.container_roots), "Playlist");
        PlaylistFragment playlist =
                (PlaylistFragment) home.getSupportFragmentManager().findFragmentByTag("PlaylistFragment");
        MediaTestSupport.waitFor(() -> playlist.mediaController != null);

        // Left and come back to: stopped, the screen lets its controller go; started again, it connects anew.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnStop(home);
        instrumentation.callActivityOnRestart(home);
        instrumentation.callActivityOnStart(home);
        instrumentation.callActivityOnResume(home);
        MediaTestSupport.waitFor(() -> playlist.mediaController != null && playlist.mediaController.isConnected());
    }
}
