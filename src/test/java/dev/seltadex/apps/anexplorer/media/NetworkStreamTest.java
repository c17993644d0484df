package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.media3.common.Player;

import com.sun.net.httpserver.HttpServer;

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

@RunWith(RobolectricTestRunner.class)
public class NetworkStreamTest {

    @After
    public void stopService() {
        MediaTestSupport.stopService();
    }

    @Test
    public void streamFromLoopbackServerPlaysInVideoScreen() throws Exception {
        File wav = MediaTestSupport.writeWav(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "stream.wav"), 2);
        byte[] body = Files.readAllBytes(wav.toPath());
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/stream.wav", exchange -> {
            requests.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            MediaPlaybackService service = MediaTestSupport.startService();
            Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/stream.wav");
            MusicPlayerActivity screen = MediaTestSupport.view(uri, "audio/wav");
            assertTrue(screen instanceof VideoPlayerActivity);
            MediaTestSupport.waitFor(() -> service.player.getPlaybackState() == Player.STATE_ENDED);
            assertTrue(requests.get() >= 1);
            assertEquals(2000, service.player.getDuration(), 50);
            assertEquals(uri, service.player.getCurrentMediaItem().localConfiguration.uri);
        } finally {
            server.stop(0);
        }
    }
}
