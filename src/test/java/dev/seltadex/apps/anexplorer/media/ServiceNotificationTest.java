/*
 * Checks that playback started from a viewed file carries on in MediaPlaybackService after its
 * screen is gone, and that the service posts a transport notification whose play/pause action
 * reaches the player. The test starts the service, opens a long WAV, waits for the notification,
 * and tears the screen down. It then sends the action's pending intent and hands each resulting
 * service start to the service by hand. The @After method stops the service so the next test
 * starts fresh.
 */
package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.media3.common.Player;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationTest {

    @After
    public void stopService() {
        MediaTestSupport.stopService();
    }

    @Test
    public void playbackGoesOnInServiceWithNotificationControls() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MediaPlaybackService service = MediaTestSupport.startService();
        MediaTestSupport.view(MediaTestSupport.writeWav(MediaTestSupport.storageFile("long.wav"), 90));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the shadow manager holds at least one notification; reading index 0 below
        // relies on that.
        MediaTestSupport.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(Notification.CATEGORY_TRANSPORT, notification.category);
        // Previous and play or pause; next joins them when the queue has a next item.
        assertTrue(notification.actions.length >= 2);

        // Leaving the screen does not stop the music.
        MediaTestSupport.lastScreen.pause().stop().destroy();
        // Runs what the teardown posted to the main looper before the player is checked, so a
        // pause posted while the screen was destroyed would show here.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(service.player.getPlayWhenReady());
        assertEquals(MediaTestSupport.documentUri("long.wav"), service.player.getCurrentMediaItem().localConfiguration.uri);

        // The play/pause control of the notification reaches the service's player.
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        // Empties the queue of recorded service starts first, so the loop below sees only the
        // starts the notification action causes.
        while (shadowApp.getNextStartedService() != null) {
        }
        AtomicBoolean reached = new AtomicBoolean();
        // Either callback counts: toggling play/pause changes play-when-ready, and a playback
        // state change also shows the command arrived.
        service.player.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                reached.set(true);
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                reached.set(true);
            }
        });
        notification.actions[1].actionIntent.send();
        Intent started;
        // Robolectric only records service starts, so each recorded intent is delivered to the
        // service as a start command through the controller that MediaTestSupport keeps.
        while ((started = shadowApp.getNextStartedService()) != null) {
            MediaTestSupport.lastService.withIntent(started).startCommand(0, 1);
        }
        MediaTestSupport.waitFor(reached::get);
    }
}
