package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class QueueTest {

    @After
    public void stopService() {
        MediaTestSupport.stopService();
    }

    @Test
    public void queueIsMirroredMovedThroughAndCleared() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        MediaPlaybackService service = MediaTestSupport.startService();
        Uri first = Uri.fromFile(MediaTestSupport.writeWav(new File(dir, "a.wav"), 2));
        MusicPlayerActivity screen = MediaTestSupport.view(first, "audio/wav");
        MediaTestSupport.waitFor(() -> screen.getController() != null);
        MediaController controller = screen.getController();

        List<MediaItem> queue = new ArrayList<>();
        for (String name : new String[] {"a.wav", "b.wav", "c.wav"}) {
            Uri uri = Uri.fromFile(MediaTestSupport.writeWav(new File(dir, name), 2));
            queue.add(new MediaItem.Builder().setUri(uri).setMediaId(uri.toString()).build());
        }
        controller.pause();
        controller.setMediaItems(queue, 0, 0);
        MediaTestSupport.waitFor(() -> service.player.getMediaItemCount() == 3);
        List<Object> playlist = DocumentsApplication.instance.playlist;
        assertEquals(3, playlist.size());
        assertEquals(queue.get(2).mediaId, ((MediaItem) playlist.get(2)).mediaId);

        controller.seekToNextMediaItem();
        MediaTestSupport.waitFor(() -> service.player.currentIndex == 1);
        controller.seekToNextMediaItem();
        MediaTestSupport.waitFor(() -> service.player.currentIndex == 2);
        assertTrue(!service.player.hasNextMediaItem());
        controller.seekToPreviousMediaItem();
        MediaTestSupport.waitFor(() -> service.player.currentIndex == 1);

        // Removing the item before the current one keeps the same item current.
        controller.removeMediaItem(0);
        MediaTestSupport.waitFor(() -> service.player.getMediaItemCount() == 2);
        assertEquals(0, service.player.currentIndex);
        assertEquals(queue.get(1).mediaId, ((MediaItem) playlist.get(0)).mediaId);

        controller.clearMediaItems();
        MediaTestSupport.waitFor(() -> service.player.getMediaItemCount() == 0);
        assertEquals(0, playlist.size());
        assertEquals(0, service.player.currentIndex);
        assertEquals(Player.STATE_ENDED, service.player.getPlaybackState());
    }
}
