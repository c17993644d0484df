/*
 * Checks that the player screen's transfer menu item hands the file being played to ShareActivity.
 * A short WAV is written and viewed with the service running, the item is clicked, and the next
 * started activity is inspected.
 */
package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ShareActivity;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiShareItemTest {

    @After
    public void stopService() {
        MediaTestSupport.stopService();
    }

    @Test
    public void wifiShareItemSendsThePlayedMediaToTheShareScreen() throws Exception {
        File wav = MediaTestSupport.writeWav(MediaTestSupport.storageFile("share-item.wav"), 1);
        MediaTestSupport.startService();
        MusicPlayerActivity screen = MediaTestSupport.view(wav);

        shadowOf(screen).clickMenuItem(R.id.menu_transfer);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The share intent carries exactly one stream, the played file's document URI as
        // MediaTestSupport builds it.
        assertEquals(Collections.singletonList(MediaTestSupport.documentUri("share-item.wav")),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }
}
