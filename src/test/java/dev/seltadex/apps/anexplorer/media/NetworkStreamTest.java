/*
 * Tests the network stream dialog that the playlist screen's toolbar opens. The first test serves
 * a WAV file from an HTTP server on the loopback address and types its URL into the dialog. It
 * then follows the player screen that starts until the service's player has played the stream to
 * its end. The second test enters text that is not a URL and expects an error toast and no new
 * screen. openPlaylist is the path both tests share to reach the dialog.
 */
package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;

import com.sun.net.httpserver.HttpServer;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.files.FilesTestSupport;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PlaylistFragment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStreamTest {

    @After
    public void stopService() {
        MediaTestSupport.stopService();
    }

    @Test
    public void streamUrlFromDialogPlaysFromLoopbackServer() throws Exception {
        File wav = MediaTestSupport.writeWav(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "stream.wav"), 2);
        byte[] body = Files.readAllBytes(wav.toPath());
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free port, which the URL below reads back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/stream.wav", exchange -> {
            requests.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "audio/wav");
            // Passing the body length sends a fixed Content-Length, so the whole 2-second file
            // arrives as one response of known size.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            MediaPlaybackService service = MediaTestSupport.startService();
            Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/stream.wav");
            // The URL typed into the network stream dialog of the playlist screen's toolbar.
            Activity home = openPlaylist();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(android.R.id.text1)).setText(" " + uri + " ");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the work that the click posted, so the started activity is recorded
            // before the test reads it.
            shadowOf(Looper.getMainLooper()).idle();
            // open throws "no screen started" when the dialog started nothing; otherwise it takes
            // the started screen up to resumed.
            MusicPlayerActivity screen = MediaTestSupport.open(shadowOf(home).getNextStartedActivity());
            assertEquals(MusicPlayerActivity.class, screen.getClass());
            MediaTestSupport.waitFor(() -> service.player.getPlaybackState() == Player.STATE_ENDED);
            // At least one request is required, not exactly one, because the player may fetch the
            // stream more than once.
            assertTrue(requests.get() >= 1);
            // A 2-second WAV gives 2000 ms, with a 50 ms tolerance.
            assertEquals(2000, service.player.getDuration(), 50);
            assertEquals(uri, service.player.getCurrentMediaItem().localConfiguration.uri);
        } finally {
            // The server is stopped with no delay, in finally, so its port is freed even when an
            // assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void textThatIsNoUrlOpensNothing() throws Exception {
        MediaTestSupport.startService();
        Activity home = openPlaylist();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.text1)).setText("not a link");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.error_invalid_url), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The program's first screen showing the playlist root, its network stream item picked. The
     * playlist connects to the playback service 100 ms after it starts: the test goes on once it
     * has, so that the connection is not made in a later test, which runs no service.
     */
    private static Activity openPlaylist() throws Exception {
        DocumentsActivity home = (DocumentsActivity) StartProgram.startLauncher();
        FilesTestSupport.click(FilesTestSupport.list(home, R.id.container_roots), "Playlist");
        PlaylistFragment playlist =
                (PlaylistFragment) home.getSupportFragmentManager().findFragmentByTag("PlaylistFragment");
        MediaTestSupport.waitFor(() -> playlist.mediaController != null);
        shadowOf(home).clickMenuItem(R.id.menu_network_stream);
        // Idling lets the menu item's dialog be shown before the tests fetch it as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
