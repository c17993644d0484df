/*
 * Robolectric tests of receiving files through Wi-Fi share. Setup opens the share root from the
 * launcher's drawer, runs the receive service it starts, and has a SharePeer find that service on
 * the network. Each test then has the peer ask to send the two entries of `files`, and upload
 * them. It checks what lands in the share folder, the transfer list's rows and the notifications.
 * Service intents are not run by themselves: the test waits for each one and passes it to
 * ShareTestSupport.runStartedServices. HeldNotifications shadows NotificationManager so that one
 * test can stop a single notification post halfway and cancel at that moment.
 */
package dev.seltadex.apps.anexplorer.share;

import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.click;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.list;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.titles;
import static dev.seltadex.apps.anexplorer.media.MediaTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.nsd.NsdServiceInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.files.DeviceQueryShadow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.SharePeer;
import unnamed.TransferFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NsdStandIn.class, DeviceQueryShadow.class, ReceiveTest.HeldNotifications.class})
public class ReceiveTest {
    private static final String ACCEPT = "dev.seltadex.apps.anexplorer.share.TRANSFER_ACCEPT";
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private Application app;
    private DocumentsActivity activity;
    private SharePeer peer;
    private NsdServiceInfo receiver;

    /**
     * Wi-Fi share's transfer root, picked in the drawer, shows the transfer list and starts the
     * receive service, which publishes itself; a peer on the network finds it.
     */
    @Before
    public void theTransferRootStartsTheReceiveServiceWhichAPeerFinds() throws Exception {
        System.setProperty("anx.share.port", "0");
        // This must come before the launcher starts. It empties the service controllers kept from
        // an earlier test, puts the device on Wi-Fi and grants the nearby permissions.
        ShareTestSupport.onWifi();
        activity = (DocumentsActivity) StartProgram.startLauncher();
        app = RuntimeEnvironment.getApplication();
        click(list(activity, R.id.container_roots), "Wi-Fi share");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_directory) instanceof TransferFragment);
        // Showing the transfer root queued the receive service's start intent; this runs every
        // queued intent, one instance per service class.
        ShareTestSupport.runStartedServices(ReceiveService.class);
        peer = new SharePeer(app, "Desk laptop", "DESKTOP");
        List<NsdServiceInfo> found = peer.discover();
        // Exactly one service is found, because onWifi dropped any server an earlier test started.
        assertEquals(1, found.size());
        receiver = found.get(0);
        // The LinkedHashMap keeps this order for the upload. The sizes are 13 bytes of "received
        // text" plus 4 bytes, 17 in all, which is the total every first ask declares.
        files.put("share-in-a.txt", "received text".getBytes(StandardCharsets.UTF_8));
        files.put("share-in-b.bin", new byte[]{0, 1, 2, (byte) 255});
    }

    @After
    public void end() {
        // The peer is closed before the services are destroyed. Destroying them also empties the
        // running-services list the system reports.
        peer.close();
        ShareTestSupport.destroyServices();
    }

    /** The peer asks to send, declaring totalSize bytes; the program answers through the action it sends itself. */
    private int ask(long totalSize, String expectedAction) throws Exception {
        // The peer's request runs on a pool thread so this thread is free to see and run the
        // service intent it leads to. A checked exception is wrapped because a supplier cannot
        // throw one.
        CompletableFuture<Integer> answer = CompletableFuture.supplyAsync(() -> {
            try {
                return peer.ask(receiver, files, totalSize);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Peeking leaves the intent queued, so the runStartedServices call below still receives
        // it.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // The action shows the program's decision: ACCEPT, or the reject action in the free-space
        // test.
        assertEquals(expectedAction, shadowOf(app).peekNextStartedService().getAction());
        ShareTestSupport.runStartedServices(ReceiveService.class);
        // This waits for the peer's call to end. The result is the status the peer got back: 200
        // when accepted and 401 when refused, as the tests check. A failure of the call is
        // rethrown here.
        return answer.get();
    }

    private static File shareFolder() {
        // The tests expect this folder to open as document id "primary:AnExplorer/Received".
        return new File(Environment.getExternalStorageDirectory(), "AnExplorer/Received");
    }

    private RecyclerView transferList() {
        return activity.findViewById(R.id.container_directory).findViewById(R.id.list);
    }

    /** The transfer list's rows: the peer's name, then the direction and where the transfer stands. */
    private List<String> transfers() {
        RecyclerView list = transferList();
        List<String> rows = new ArrayList<>();
        List<String> names = titles(list);
        for (int i = 0; i < names.size(); i++) {
            // This pairs the i-th title with the i-th child row, so every row must be laid out as
            // a child. An example row is "Desk laptop: Receive · In progress".
            rows.add(names.get(i) + ": " + ((TextView) list.getChildAt(i).findViewById(android.R.id.summary)).getText());
        }
        return rows;
    }

    /** Cancel in the menu of the transfer list's first row, run by the service it goes to. */
    private void cancelFromTheTransferList() throws Exception {
        // This waits until the single row is in progress, so the popup button taken below belongs
        // to this transfer.
        waitFor(() -> transfers().equals(List.of("Desk laptop: Receive · In progress")));
        transferList().getChildAt(0).findViewById(R.id.button_popup).performClick();
        // performIdentifierAction is true only when the menu has the cancel item and handled it.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_cancel, 0));
        // The cancel reaches ReceiveService as a start intent, which only runs here.
        ShareTestSupport.runStartedServices(ReceiveService.class);
    }

    @Test
    public void acceptedFilesLandInTheShareFolderShowInTheTransferListAndTheDoneNotificationOpensIt() throws Exception {
        // 17 is the sum of the two files' sizes, 13 + 4.
        assertEquals(200, ask(17, ACCEPT));
        assertEquals(200, peer.upload(receiver, files));

        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            // The bytes must match exactly, including the 255 byte of the .bin file.
            assertArrayEquals(file.getValue(), Files.readAllBytes(new File(shareFolder(), file.getKey()).toPath()));
        }
        waitFor(() -> transfers().equals(List.of("Desk laptop: Receive · Completed")));
        // The title counts the 2 files and names the peer. Sending its content intent queues the
        // activity start read next.
        ShareTestSupport.notification("2 files received from Desk laptop").contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        // A new activity is built from that intent to see which root it opens.
        DocumentsActivity screen = Robolectric.buildActivity(DocumentsActivity.class, open).setup().get();
        assertEquals("primary:AnExplorer/Received", screen.getCurrentRoot().documentId);
    }

    @Test
    public void receivedFilesStayListedWhenTheTransferRootIsOpenedAgain() throws Exception {
        assertEquals(200, ask(17, ACCEPT));
        assertEquals(200, peer.upload(receiver, files));
        waitFor(() -> transfers().equals(List.of("Desk laptop: Receive · Completed")));
        // The transfer list is swapped for the Clean root's screen and then shown again. The
        // Completed row must therefore come from kept transfer state, not from the old view.
        click(list(activity, R.id.container_roots), "Clean");
        click(list(activity, R.id.container_roots), "Wi-Fi share");
        waitFor(() -> transfers().equals(List.of("Desk laptop: Receive · Completed")));
    }

    /** The archive's padding after its last entry is read, so the peer's next ask on the connection is understood. */
    @Test
    public void thePeerSendsAgainOnTheSameConnection() throws Exception {
        assertEquals(200, ask(17, ACCEPT));
        assertEquals(200, peer.upload(receiver, files));
        files.clear();
        // "sent again" is 10 bytes, the total of the second ask.
        files.put("share-in-c.txt", "sent again".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, ask(10, ACCEPT));
        assertEquals(200, peer.upload(receiver, files));
        assertArrayEquals(files.get("share-in-c.txt"), Files.readAllBytes(new File(shareFolder(), "share-in-c.txt").toPath()));
    }

    @Test
    public void cancelInARowsMenuEndsTheTransfer() throws Exception {
        assertEquals(200, ask(17, ACCEPT));
        cancelFromTheTransferList();
        waitFor(() -> transfers().equals(List.of("Desk laptop: Receive · Cancelled")));
        // Once the transfer is cancelled, its upload is refused with 401 and no file is written.
        assertEquals(401, peer.upload(receiver, files));
        assertFalse(new File(shareFolder(), "share-in-a.txt").exists());
    }

    @Test
    public void theReadyToReceiveNotificationOpensTheTransferRoot() throws Exception {
        // This notification comes from the receive service started in setup; no transfer is needed
        // for it.
        assertEquals("Ready to receive files", ShareTestSupport.notificationText("Wi-Fi share"));
        ShareTestSupport.notification("Wi-Fi share").contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        DocumentsActivity screen = Robolectric.buildActivity(DocumentsActivity.class, open).setup().get();
        // "share" is the Wi-Fi share root's id. The activity opens on it with the transfer list in
        // place.
        assertEquals("share", screen.getCurrentRoot().rootId);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.container_directory) instanceof TransferFragment);
    }

    @Test
    public void theCleanRootShowsTheReceiveCardWhileReceiving() throws Exception {
        click(list(activity, R.id.container_roots), "Clean");
        RecyclerView cards = activity.getSupportFragmentManager().findFragmentById(R.id.container_directory)
                .requireView().findViewById(android.R.id.list);
        // The Received card shows because the receive service from setup is running.
        waitFor(() -> titles(cards).contains("Received"));
        cards.getChildAt(titles(cards).indexOf("Received")).performClick();
        // Idling runs the work the click posted on the main thread, so the root has changed before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("primary:AnExplorer/Received", activity.getCurrentRoot().documentId);
    }

    @Test
    public void aTransferLargerThanTheFreeSpaceIsRefusedAndWritesNothing() throws Exception {
        String reject = "dev.seltadex.apps.anexplorer.share.TRANSFER_REJECT";
        // Long.MAX_VALUE / 4 is 2305843009213693951 bytes, more than any free space, so the ask is
        // rejected.
        assertEquals(401, ask(Long.MAX_VALUE / 4, reject));
        assertEquals(401, peer.upload(receiver, files));
        assertFalse(new File(shareFolder(), "share-in-a.txt").exists());
        // The refused upload's body was read: the next ask on the connection is answered.
        assertEquals(401, ask(Long.MAX_VALUE / 4, reject));
    }

    /** The progress notification posted just as the transfer is cancelled goes once the upload ends. */
    @Test
    public void aReceiveCancelledAsItsProgressIsPostedLeavesNoProgressNotification() throws Exception {
        assertEquals(200, ask(17, ACCEPT));
        String receiving = "Receiving 2 files from Desk laptop";
        // The hold is set before the upload starts, so the first post under this title blocks
        // inside notify.
        HeldNotifications.hold(receiving);
        CompletableFuture<Integer> upload = CompletableFuture.supplyAsync(() -> {
            try {
                return peer.upload(receiver, files);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // This waits until the service's posting thread is held inside notify.
        assertTrue(HeldNotifications.posting.await(30, TimeUnit.SECONDS));
        // The transfer is cancelled while the progress post is still blocked.
        cancelFromTheTransferList();
        // Releasing the latch lets the held post go on after the cancel.
        HeldNotifications.resume.countDown();
        // The cut-off upload ends with status 500 for the peer.
        assertEquals(500, (int) upload.get());
        assertNull(ShareTestSupport.notification(receiving));
    }

    /** Holds the posting of the notification under a title until the test lets it go on. */
    @Implements(NotificationManager.class)
    public static class HeldNotifications extends ShadowNotificationManager {
        /**
         * These fields are volatile because the test thread sets them and the thread posting
         * notifications reads them.
         */
        static volatile String held;
        static volatile CountDownLatch posting;
        static volatile CountDownLatch resume;

        /**
         * Both latches are made before held is written. The thread that sees the new title in
         * notify then also sees these latches.
         */
        static void hold(String title) {
            posting = new CountDownLatch(1);
            resume = new CountDownLatch(1);
            held = title;
        }

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            // A missing title becomes "null" through String.valueOf, and nothing matches while
            // held is null.
            if (String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).equals(held)) {
                // Clearing held before counting down means only the first matching post is held.
                // Later posts of that title pass straight through.
                held = null;
                posting.countDown();
                try {
                    // The wait is capped at 30 seconds; after that the post goes on anyway.
                    resume.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Every notification is still posted, held or not.
            super.notify(tag, id, notification);
        }
    }
}
