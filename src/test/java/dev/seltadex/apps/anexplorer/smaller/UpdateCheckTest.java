/*
 * Tests the launcher's update check against a JDK HttpServer on loopback that serves whatever JSON
 * the test puts in updateFile. Before each test, the server starts on a free port, the static
 * updateChecked flag is cleared, and the update_url preference is pointed at the server.
 * startAndCheck then starts the launcher and polls until the check has run. The tests assert
 * whether the update card appears, what gets written to preferences, and how versions compare with
 * and without a version code.
 */
package dev.seltadex.apps.anexplorer.smaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionDialogFragment;
import unnamed.PreferenceManager2;

/** The update check the launcher starts, against an update file on a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private HttpServer server;
    /**
     * The server's handler thread reads this field while the test thread writes it. Volatile makes
     * each new value visible to the handler.
     */
    private volatile String updateFile;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/update.json", exchange -> {
            // The body is read per request, so each test must set updateFile before calling
            // startAndCheck.
            byte[] body = updateFile.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The flag is static, and clearing it makes startAndCheck wait for this test's check
        // rather than see an earlier one.
        DocumentsApplication.updateChecked = false;
        // commit() writes synchronously, so the URL is stored before the launcher reads it.
        prefs().edit().putString("update_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json").commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager2.getDefaultPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the launcher and waits until its update check has compared the versions. */
    private static DocumentsActivity startAndCheck() throws InterruptedException {
        DocumentsActivity activity = DocumentsScreenTest.startLauncher();
        // Polls for at most 200 × 25 ms = 5 s, idling the main looper each round so results posted
        // from the check get to run.
        for (int i = 0; i < 200 && !DocumentsApplication.updateChecked; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs work posted after the flag was set, such as adding the card.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DocumentsApplication.updateChecked);
        return activity;
    }

    @Test
    public void newerVersionShowsTheUpdateCardUntilDismissed() throws Exception {
        updateFile = "{\"latestVersion\": \"1.1\", \"latestVersionCode\": 2}";
        DocumentsActivity activity = startAndCheck();
        assertEquals(activity.getString(R.string.app_update_available),
                ((TextView) activity.findViewById(R.id.container_action).findViewById(android.R.id.text1)).getText().toString());
        // The version code from the file is stored under update_version.
        assertEquals(2, prefs().getInt("update_version", 0));

        // Cancel takes the card away and the prompt is not wanted again.
        activity.findViewById(R.id.container_action).findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ActionFragment"));
        assertEquals(false, prefs().getBoolean("update_show", true));
    }

    /** The usage access card, put where the update card goes, opens the settings and leaves. */
    @Test
    public void usageAccessCardOpensTheSettingsAndLeaves() throws Exception {
        updateFile = "{\"latestVersion\": \"1.0\", \"latestVersionCode\": 1}";
        DocumentsActivity activity = startAndCheck();
        Bundle arguments = new Bundle();
        // The card is built directly and placed in the same container with the same
        // "ActionFragment" tag as the update card, so the dismissal check below works the same
        // way.
        arguments.putInt("action_id", 1);
        ActionDialogFragment card = new ActionDialogFragment();
        card.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_action, card, "ActionFragment").addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.container_action).findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is taken from the shadow's queue of intents, not launched.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ActionFragment"));
    }

    @Test
    public void sameVersionShowsNoCard() throws Exception {
        updateFile = "{\"latestVersion\": \"1.0\", \"latestVersionCode\": 1}";
        DocumentsActivity activity = startAndCheck();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ActionFragment"));
    }

    /** Without a version code the names decide, part by part, a missing part counting as 0. */
    @Test
    public void versionNamesDecideWhereTheFileGivesNoCode() throws Exception {
        // With the app at 1.0, as sameVersionShowsNoCard implies, 1.0.1 is newer because its third
        // part is 1 against a missing part counted as 0.
        updateFile = "{\"latestVersion\": \"1.0.1\"}";
        assertEquals("ActionFragment", startAndCheck().getSupportFragmentManager()
                .findFragmentById(R.id.container_action).getTag());

        // The flag is cleared again so the second launcher start waits for its own check. 1.0.0
        // then compares equal to 1.0, and no card appears.
        DocumentsApplication.updateChecked = false;
        updateFile = "{\"latestVersion\": \"1.0.0\"}";
        assertNull(startAndCheck().getSupportFragmentManager().findFragmentByTag("ActionFragment"));
    }
}
