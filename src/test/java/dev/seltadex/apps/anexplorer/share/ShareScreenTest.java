/*
 * Tests the share flow end to end under Robolectric: a send intent opens ShareActivity, a local
 * SharePeer on simulated Wi-Fi is found and listed, and picking it and tapping Send runs
 * TransferService. The helpers build on each other. shareTwoFiles opens the screen, peerList lays
 * out the rows so they can be read, and sendTwoFilesTo adds selecting the peer, tapping Send,
 * running the service and waiting for the peer's confirmation request. Each test then checks one
 * outcome through the notification text, the row status and the peer's received map: listing,
 * byte-exact delivery, a late yes, cancellation, and receiver cleanup on a TV.
 */
package dev.seltadex.apps.anexplorer.share;

import static dev.seltadex.apps.anexplorer.media.MediaTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ShareActivity;
import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.files.DeviceQueryShadow;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.SharePeer;
import unnamed.ShareFragment2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NsdStandIn.class, DeviceQueryShadow.class})
public class ShareScreenTest {

    /** Another app sends two files: the share screen opens on them and lists the peer it finds. */
    static ShareFragment2 shareTwoFiles(Uri first, Uri second) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(first, second)));
        // Resolving the intent first makes the test fail here if the manifest no longer routes a
        // multiple text/plain send to ShareActivity, instead of building the activity directly.
        ResolveInfo target = app.getPackageManager().resolveActivity(send, 0);
        assertEquals(ShareActivity.class.getName(), target.activityInfo.name);
        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists by the time it is looked up by its "ShareFragment" tag.
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        return (ShareFragment2) screen.getSupportFragmentManager().findFragmentByTag("ShareFragment");
    }

    /** The peer rows the share screen shows, laid out. */
    static RecyclerView peerList(ShareFragment2 fragment) {
        // Robolectric does not lay out views by itself, and RecyclerView only creates child rows
        // during layout. Without the fixed 1080x1920 measure and layout, getChildCount stays 0.
        // The list is laid out again on each call, so polling picks up adapter changes.
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void sendIntentWithTwoFilesOpensTheShareScreenListingTheDiscoveredPeer() throws Exception {
        // Each test runs the same steps in order: start the launcher, switch to Wi-Fi, then create
        // the peer. The try-with-resources closes the peer even when an assertion fails.
        StartProgram.startLauncher();
        ShareTestSupport.onWifi();
        try (SharePeer peer = new SharePeer(RuntimeEnvironment.getApplication(), "Den tablet", "TABLET")) {
            ShareFragment2 fragment = shareTwoFiles(
                    ShareTestSupport.storageFile("share-screen-a.txt", "first".getBytes(StandardCharsets.UTF_8)),
                    ShareTestSupport.storageFile("share-screen-b.txt", "second".getBytes(StandardCharsets.UTF_8)));
            // The count in the summary comes from the two URIs put in EXTRA_STREAM.
            assertEquals("Send 2 files to",
                    ((TextView) fragment.requireView().findViewById(android.R.id.summary)).getText().toString());

            // Discovery is asynchronous, so the row is polled for instead of read at once.
            waitFor(() -> peerList(fragment).getChildCount() == 1);
            View row = peerList(fragment).getChildAt(0);
            assertEquals("Den tablet", ((TextView) row.findViewById(android.R.id.title)).getText().toString());
            ImageView icon = row.findViewById(android.R.id.icon);
            // The peer was created with type "TABLET", and the row is expected to show ic_tablet.
            // The drawable is matched by the resource it was inflated from.
            assertEquals(R.drawable.ic_tablet, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    /** A share screen on two files that lists peer, with peer picked and Send tapped; the transfer runs. */
    static ShareFragment2 sendTwoFilesTo(SharePeer peer, byte[] first, byte[] second) throws Exception {
        // The file names matter because the peer's received map is keyed by "./" plus each name.
        ShareFragment2 fragment = shareTwoFiles(ShareTestSupport.storageFile("share-send-a.txt", first),
                ShareTestSupport.storageFile("share-send-b.bin", second));
        waitFor(() -> peerList(fragment).getChildCount() == 1);
        // The row must be clicked before Send so that a peer is selected when the send starts.
        peerList(fragment).getChildAt(0).performClick();
        fragment.requireView().findViewById(R.id.send).performClick();
        // Tapping Send starts TransferService, which runs only when the test drives it here.
        ShareTestSupport.runStartedServices(TransferService.class);
        // The peer asks its user; meanwhile the transfer's notification shows the wait.
        waitFor(() -> peer.asks.size() == 1
                && "Waiting for confirmation".equals(ShareTestSupport.notificationText(peer.name)));
        return fragment;
    }

    // Reads the first row only, so it relies on the single peer that sendTwoFilesTo waited for.
    static String rowStatus(ShareFragment2 fragment) {
        return ((TextView) peerList(fragment).getChildAt(0).findViewById(android.R.id.summary)).getText().toString();
    }

    @Test
    public void sendingGivesThePeerTheSameBytesWithProgressAndFinishedNotifications() throws Exception {
        StartProgram.startLauncher();
        ShareTestSupport.onWifi();
        byte[] first = "first file".getBytes(StandardCharsets.UTF_8);
        // 300,000 bytes from a fixed seed give the same non-text content on every run, so the
        // comparison checks an exact binary copy.
        byte[] second = new byte[300_000];
        new java.util.Random(7).nextBytes(second);
        try (SharePeer peer = new SharePeer(RuntimeEnvironment.getApplication(), "Den tablet", "TABLET")) {
            ShareFragment2 fragment = sendTwoFilesTo(peer, first, second);
            // While the transfer waits, the first notification action is the one that cancels it.
            assertEquals("Cancel", ShareTestSupport.notification(peer.name).actions[0].title.toString());
            assertEquals("Waiting for confirmation", rowStatus(fragment));

            // Answering yes releases the peer, and the transfer then moves from waiting to
            // sending.
            peer.userAnswer.complete(true);
            waitFor(() -> "Completed".equals(ShareTestSupport.notificationText(peer.name)));
            assertArrayEquals(first, peer.received.get("./share-send-a.txt"));
            assertArrayEquals(second, peer.received.get("./share-send-b.bin"));
            // The row status is updated separately from the notification, so it is awaited on its
            // own.
            waitFor(() -> "Completed".equals(rowStatus(fragment)));
        }
    }

    /** The peer's user says yes after 11 s: the send waits for the answer and completes. */
    @Test
    public void aPeerWhoseUserAnswersAfterElevenSecondsGetsBothFiles() throws Exception {
        StartProgram.startLauncher();
        ShareTestSupport.onWifi();
        byte[] first = "slow yes".getBytes(StandardCharsets.UTF_8);
        byte[] second = {3, 4, 5};
        try (SharePeer peer = new SharePeer(RuntimeEnvironment.getApplication(), "Den tablet", "TABLET")) {
            sendTwoFilesTo(peer, first, second);
            // This is a real 11-second sleep, so any confirmation wait shorter than that would end
            // the send before the yes arrives and fail the byte checks.
            Thread.sleep(11_000);
            peer.userAnswer.complete(true);
            waitFor(() -> "Completed".equals(ShareTestSupport.notificationText(peer.name)));
            assertArrayEquals(first, peer.received.get("./share-send-a.txt"));
            assertArrayEquals(second, peer.received.get("./share-send-b.bin"));
        }
    }

    @Test
    public void cancellingFromTheNotificationEndsTheTransferBeforeAnyByteIsSent() throws Exception {
        StartProgram.startLauncher();
        ShareTestSupport.onWifi();
        try (SharePeer peer = new SharePeer(RuntimeEnvironment.getApplication(), "Den tablet", "TABLET")) {
            ShareFragment2 fragment = sendTwoFilesTo(peer, new byte[]{1}, new byte[]{2});
            // Firing the Cancel action's PendingIntent queues a service start. The next line runs
            // it so the cancel actually reaches TransferService.
            ShareTestSupport.notification(peer.name).actions[0].actionIntent.send();
            ShareTestSupport.runStartedServices(TransferService.class);

            waitFor(() -> "Cancelled".equals(ShareTestSupport.notificationText(peer.name)));
            waitFor(() -> "Cancelled".equals(rowStatus(fragment)));
            // Saying yes after the cancel checks that a late answer still results in no file being
            // delivered.
            peer.userAnswer.complete(true);
            assertTrue(peer.received.isEmpty());
        }
    }

    /** On a TV the screen listens for the connection's broadcast; closed, it no longer does. */
    @Test
    @Config(qualifiers = "television")
    public void closedScreenStopsListeningForTheConnection() throws Exception {
        StartProgram.startLauncher();
        ShareTestSupport.onWifi();
        // A single-file ACTION_SEND, unlike the multiple send in shareTwoFiles.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM,
                ShareTestSupport.storageFile("share-tv.txt", "tv".getBytes(StandardCharsets.UTF_8)));
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class, send).setup();
        Intent changed = new Intent("dev.seltadex.apps.anexplorer.action.CONNECTION_CHANGED_ACTION");
        Application app = RuntimeEnvironment.getApplication();
        // While resumed, at least one receiver matches the connection-changed action.
        assertFalse(shadowOf(app).getReceiversForIntent(changed).isEmpty());
        // Going through pause, stop and destroy means unregistering in any of these lifecycle
        // steps makes the final check pass.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(changed).isEmpty());
    }
}
