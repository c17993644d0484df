package dev.seltadex.apps.anexplorer.share;

import static dev.seltadex.apps.anexplorer.media.MediaTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.nsd.NsdServiceInfo;
import android.os.Environment;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.files.DeviceQueryShadow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.SharePeer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NsdStandIn.class, DeviceQueryShadow.class})
public class ReceiveTest {
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private Application app;
    private SharePeer peer;
    private NsdServiceInfo receiver;

    /** The receive service runs and publishes itself; a peer on the network finds it. */
    @Before
    public void receiveServiceRunsAndIsFound() throws Exception {
        System.setProperty("anx.share.port", "0");
        StartProgram.startLauncher();
        ShareTestSupport.onWifi();
        app = RuntimeEnvironment.getApplication();
        app.startForegroundService(new Intent(app, ReceiveService.class));
        ShareTestSupport.runStartedServices(ReceiveService.class);
        peer = new SharePeer(app, "Desk laptop", "DESKTOP");
        List<NsdServiceInfo> found = peer.discover();
        assertEquals(1, found.size());
        receiver = found.get(0);
        files.put("share-in-a.txt", "received text".getBytes(StandardCharsets.UTF_8));
        files.put("share-in-b.bin", new byte[]{0, 1, 2, (byte) 255});
    }

    @After
    public void end() {
        peer.close();
        ShareTestSupport.destroyServices();
    }

    /** The peer asks to send, declaring totalSize bytes; the program answers through the action it sends itself. */
    private int ask(long totalSize, String expectedAction) throws Exception {
        CompletableFuture<Integer> answer = CompletableFuture.supplyAsync(() -> {
            try {
                return peer.ask(receiver, files, totalSize);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(expectedAction, shadowOf(app).peekNextStartedService().getAction());
        ShareTestSupport.runStartedServices(ReceiveService.class);
        return answer.get();
    }

    private static File shareFolder() {
        return new File(Environment.getExternalStorageDirectory(), "AnExplorer/Received");
    }

    @Test
    public void acceptedFilesAreWrittenToTheShareFolderAndTheDoneNotificationOpensIt() throws Exception {
        assertEquals(200, ask(17, "dev.seltadex.apps.anexplorer.share.TRANSFER_ACCEPT"));
        assertEquals(200, peer.upload(receiver, files));

        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            assertArrayEquals(file.getValue(), Files.readAllBytes(new File(shareFolder(), file.getKey()).toPath()));
        }
        ShareTestSupport.notification("2 files received from Desk laptop").contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        DocumentsActivity screen = Robolectric.buildActivity(DocumentsActivity.class, open).setup().get();
        assertEquals("primary:AnExplorer/Received", screen.getCurrentRoot().documentId);
    }

    @Test
    public void aTransferLargerThanTheFreeSpaceIsRefusedAndWritesNothing() throws Exception {
        assertEquals(401, ask(Long.MAX_VALUE / 4, "dev.seltadex.apps.anexplorer.share.TRANSFER_REJECT"));
        assertEquals(401, peer.upload(receiver, files));
        assertFalse(new File(shareFolder(), "share-in-a.txt").exists());
    }
}
