/*
 * Each test starts its own loopback cloud server and puts its address in the "cloud.api.url"
 * system property, then drives the program through the drawer's cloud root. The first test has
 * nobody signed in at the server, so consent is refused; it checks the refusal's toast text and
 * that the connections table stays empty. The second test writes a saved account row whose token
 * has expired, opens that account from the cloud root's list and waits for its files. It then
 * reads the row back to check that the stored access token was replaced by one the server accepts.
 */
package dev.seltadex.apps.anexplorer.cloud;

import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.addAccount;
import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.idleUntil;
import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.openCloudRoot;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.directoryList;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloudserver.LoopbackCloudServer;
import unnamed.CloudAuthManager;
import unnamed.CloudConnectionsFragment;
import unnamed.CloudTokenRequestsKt;
import unnamed.CredentialEncoder;
import unnamed.OneDriveClient;
import unnamed.StoredToken;

/**
 * OAuth accounts' sign-in and tokens: a refused consent shows the refusal's own words; a call made with an expired token
 * refreshes it, and the account keeps the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAuthTest {
    /**
     * Created in startServer and stopped in stopServer, so each test gets its own accounts, files
     * and issued tokens.
     */
    LoopbackCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = new LoopbackCloudServer(1_000_000L);
        // The property is cleared in stopServer, so no later test is left with the address of a
        // stopped server.
        System.setProperty("cloud.api.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("cloud.api.url");
    }

    @Test
    public void aRefusedConsentShowsItsDescriptionAndSavesNoAccount() throws Exception {
        // No one is signed in at the service, so its consent page refuses.
        server.signIn(null);
        // addAccount presses the sign-in button, hands the redirect back and waits for a new
        // toast, so the refusal's toast has already shown when it returns.
        addAccount(R.id.cloud_onedrive);

        assertEquals("The user denied access", ShadowToast.getTextOfLatestToast());
        DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();
        try (Cursor cursor = app.getContentResolver().query(ExplorerProvider.getConnectionsUri(), null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void aCallWithAnExpiredTokenRefreshesItAndTheAccountKeepsTheNewOne() throws Exception {
        server.addAccount("ann@example.org", "secret");
        // This account has one file at its root, which is why the listing at the end expects
        // exactly one title.
        server.putFile("ann@example.org", "/photo.jpg", new byte[]{1, 2, 3});
        // An account saved in an earlier run, whose token has expired since.
        DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();
        // Used only to get a real token from this run's server; the account under test is the
        // connection row built below.
        OneDriveClient signIn = new OneDriveClient(app, 0);
        CloudTokenRequestsKt.fetchToken(signIn.target, server.issueCode(), null);
        StoredToken token = signIn.target.getToken();
        String expired = token.getAccessToken();
        // The refresh token is kept, but the expiry is set one second in the past, so a valid
        // token can only come from a refresh.
        signIn.target.setToken(new StoredToken(null, expired, token.getRefreshToken(), System.currentTimeMillis() - 1000L));
        // The server also rejects the old access token, so the file listing below can't succeed
        // with it.
        server.expire(expired);
        ContentValues values = new ContentValues();
        values.put("title", "ann");
        values.put("type", "cloud_onedrive");
        values.put("path", "/");
        values.put("password", CredentialEncoder.encode(signIn.getSessionKey()));
        app.getContentResolver().insert(ExplorerProvider.getConnectionsUri(), values);

        DocumentsActivity activity = openCloudRoot().get();
        RecyclerView accounts = activity.findViewById(R.id.list);
        // An unmeasured RecyclerView has no laid-out children, so findViewHolderForAdapterPosition
        // would give null; the 480 by 800 size just gives the row room.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 480, 800);
        CloudConnectionsFragment fragment = (CloudConnectionsFragment) activity.getSupportFragmentManager().findFragmentByTag("CloudConnectionsFragment");
        // When the adapter shows a header row it takes position 0, and the account's row is at 1.
        accounts.findViewHolderForAdapterPosition(fragment.adapter.showHeader ? 1 : 0).itemView.performClick();
        ListView files = directoryList(activity);
        // Polls up to 100 times with a 50 ms sleep, about five seconds, idling the main looper
        // each time, as the listing arrives later.
        idleUntil(() -> !titles(files).isEmpty());

        assertEquals(List.of("photo.jpg"), titles(files));
        try (Cursor cursor = app.getContentResolver().query(ExplorerProvider.getConnectionsUri(), null, null, null, null)) {
            cursor.moveToFirst();
            // A fresh client whose token comes only from the saved row's password column, not from
            // the instance used during the test.
            CloudAuthManager saved = new OneDriveClient(app, 0).target;
            saved.loadTokens(CredentialEncoder.decode(cursor.getString(cursor.getColumnIndexOrThrow("password"))));
            assertNotEquals(expired, saved.getAccessToken());
            assertTrue(server.isValidToken(saved.getAccessToken()));
        }
    }
}
