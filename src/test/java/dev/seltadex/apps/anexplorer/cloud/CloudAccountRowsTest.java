/*
 * Signs cloud accounts in against a LoopbackCloudServer, whose address reaches the app through the
 * "cloud.api.url" system property. CloudTestSupport adds an account by driving the sign-in page.
 * The tests then act through the row menus of CloudConnectionsFragment. Results are checked in
 * three places: the connections table queried through ExplorerProvider, the roots cache of
 * CloudDocumentsProvider, and the rows and files shown. Each test gets its own server with one
 * account holding one file, and the property is cleared afterwards.
 */
package dev.seltadex.apps.anexplorer.cloud;

import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.addAccount;
import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.finishSignIn;
import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.idleUntil;
import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.pickCloudRoot;
import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.signInPage;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.directoryList;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.titles;
import static dev.seltadex.apps.anexplorer.network.ConnectionDialogTest.pickFromRowMenu;
import static dev.seltadex.apps.anexplorer.network.ConnectionDialogTest.rowTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.provider.CloudDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cloudserver.LoopbackCloudServer;
import unnamed.CloudConnectionsFragment;

/** A saved cloud account's row on the cloud root: its menu's Delete and Edit, and what the row shows. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountRowsTest {
    /**
     * The application Robolectric created, used for its content resolver and roots repository.
     */
    final DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();
    LoopbackCloudServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts on a new database whose ids restart, while the rows' caches live on.
        unnamed.NetworkRepository.cacheById.evictAll();
        // A new server for each test, so accounts and files never carry over between tests.
        server = new LoopbackCloudServer(1_000_000L);
        server.addAccount("ann@example.org", "secret");
        server.putFile("ann@example.org", "/ann.txt", new byte[]{1});
        // Points the app's cloud calls at this server. This must be set before any account is
        // added.
        System.setProperty("cloud.api.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the address so that no later test reaches the stopped server.
        System.clearProperty("cloud.api.url");
    }

    /**
     * Returns the connections cursor moved to its first row. The caller must close it. With no
     * rows, moveToFirst fails but getCount still holds.
     */
    Cursor accounts() {
        Cursor cursor = app.getContentResolver().query(ExplorerProvider.getConnectionsUri(), null, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void deleteAsksFirstThenTheAccountsRowAndRootGo() throws Exception {
        DocumentsActivity activity = addAccount(R.id.cloud_onedrive).get();
        // After sign-in, the new account's root is current, so its id identifies the account's
        // root.
        String rootId = activity.getCurrentRoot().rootId;
        CloudConnectionsFragment rows = pickCloudRoot(activity);

        pickFromRowMenu(rows, "ann", R.id.menu_delete);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.message_delete_connections),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Only confirming the dialog deletes the account.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor cursor = accounts()) {
            assertEquals(0, cursor.getCount());
        }
        assertFalse(rowTitles(rows).contains("ann"));
        // The deleted account's root must be gone from the cached roots of the cloud provider.
        assertFalse(app.rootsRepository.getValue().getRootsCache().authorityRoots.get(CloudDocumentsProvider.AUTHORITY)
                .stream().anyMatch(root -> rootId.equals(root.rootId)));
    }

    @Test
    public void editSignsInAgainAndTheSameRowKeepsTheNewAccount() throws Exception {
        server.addAccount("bob@example.org", "secret");
        // A second account with its own file, so the listing shows which account the root now
        // opens.
        server.putFile("bob@example.org", "/bob.txt", new byte[]{2});
        ActivityController<DocumentsActivity> controller = addAccount(R.id.cloud_onedrive);
        DocumentsActivity activity = controller.get();
        String rootId = activity.getCurrentRoot().rootId;
        String oldSession;
        try (Cursor cursor = accounts()) {
            // The password column holds the saved session, which is kept here to check that
            // editing replaces it.
            oldSession = cursor.getString(cursor.getColumnIndexOrThrow("password"));
        }
        // The service is now signed in as another user, whose consent the sign-in gives.
        server.signIn("bob@example.org");

        pickFromRowMenu(pickCloudRoot(activity), "ann", R.id.menu_edit);
        CloudAuthActivity page = signInPage(activity);
        page.signInButton.performClick();
        // Completes the sign-in flow that the Edit item started.
        finishSignIn(controller, page);

        try (Cursor cursor = accounts()) {
            // Still one row, so editing updates the row in place instead of adding a new one.
            assertEquals(1, cursor.getCount());
            assertEquals("bob", cursor.getString(cursor.getColumnIndexOrThrow("title")));
            assertEquals("bob@example.org", cursor.getString(cursor.getColumnIndexOrThrow("username")));
            assertNotEquals(oldSession, cursor.getString(cursor.getColumnIndexOrThrow("password")));
        }
        // Its root opens on the new account's files, not on a session kept from before.
        assertEquals(rootId, activity.getCurrentRoot().rootId);
        ListView files = directoryList(activity);
        // The listing loads asynchronously, so the test waits until rows appear.
        idleUntil(() -> !titles(files).isEmpty());
        assertEquals(List.of("bob.txt"), titles(files));
        List<String> shown = rowTitles(pickCloudRoot(activity));
        // The rows must now show the new account's name and no longer the old one.
        assertTrue(shown.toString(), shown.contains("bob") && !shown.contains("ann"));
    }

    @Test
    public void aPCloudAccountsRowShowsItsNameAndEmail() throws Exception {
        DocumentsActivity activity = addAccount(R.id.cloud_pcloud).get();
        CloudConnectionsFragment rows = pickCloudRoot(activity);

        // The row is found by the account's title, taken from the part of the address before "@".
        int row = rowTitles(rows).indexOf("ann");
        assertTrue(row >= 0);
        RecyclerView list = rows.requireView().findViewById(R.id.list);
        // For this provider, the row's summary shows the account's full address.
        assertEquals("ann@example.org", ((TextView) list.getChildAt(row).findViewById(android.R.id.summary)).getText().toString());
    }
}
