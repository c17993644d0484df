/*
 * Runs one loopback MEGA server for the whole class, with two accounts and their files, and puts
 * its address in the "mega.api.url" system property. Accounts are added through the cloud root's
 * Add menu, or written straight into the connections table as a saved session. The tests then
 * check the connection rows, the opened root's id and listing, and reads through the cloud
 * documents provider. They also make, rename and delete files through the UI, and check each
 * result on the server. The server and its files are shared across all tests in the class. Only
 * the folder-and-rename test changes files, and only the second account's, so the first account's
 * listings stay the same whatever order the tests run in.
 */
package dev.seltadex.apps.anexplorer.cloud;

import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.addMegaAccount;
import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.idleUntil;
import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.openCloudRoot;
import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.shownNames;
import static dev.seltadex.apps.anexplorer.files.FileOperationTest.finalNotice;
import static dev.seltadex.apps.anexplorer.files.FileOperationTest.pick;
import static dev.seltadex.apps.anexplorer.files.FileOperationTest.startedService;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.directoryList;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.newFolder;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;
import dev.seltadex.apps.anexplorer.provider.CloudDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloudserver.LoopbackCloudServer;
import unnamed.CloudConnectionsFragment;

/** A MEGA account added from the drawer's cloud root, listed and read through the cloud documents provider. */
@RunWith(RobolectricTestRunner.class)
public class MegaCloudTest {
    /**
     * Static because it is started once in startServer and shared by every test in the class.
     */
    static LoopbackCloudServer server;
    /**
     * JUnit makes a new instance for each test, so these are read again per test.
     */
    final DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();
    final ContentResolver resolver = app.getContentResolver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LoopbackCloudServer(1_000_000L);
        server.addAccount("ann@example.org", "secret");
        server.putFile("ann@example.org", "/Docs/notes.txt", "cloud notes".getBytes(StandardCharsets.UTF_8));
        // The first account's top folder holds the folder Docs and the file photo.jpg, the two
        // names the listing tests expect.
        server.putFile("ann@example.org", "/photo.jpg", new byte[]{1, 2, 3});
        server.addAccount("bob@example.org", "secret");
        // A separate account for the test that changes files, so the first account's files stay as
        // set up here.
        server.putFile("bob@example.org", "/memo.txt", "memo".getBytes(StandardCharsets.UTF_8));
        System.setProperty("mega.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("mega.api.url");
    }

    @Test
    public void signingInAddsTheAccountAndOpensItsFiles() throws Exception {
        // addMegaAccount types the email and password, presses sign-in and waits for the toast
        // that reports the result.
        DocumentsActivity activity = addMegaAccount("ann@example.org", "secret").get();

        assertEquals("Cloud storage added", ShadowToast.getTextOfLatestToast());
        int id;
        // Exactly one "cloud_mega" row shows that the sign-in saved one account.
        try (Cursor cursor = resolver.query(ExplorerProvider.getConnectionsUri(), null, "type = ?", new String[]{"cloud_mega"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The row's _id is read because the root id is built from it: an _id of 1 gives
            // "cloud_mega_1".
            id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            assertEquals("ann@example.org", cursor.getString(cursor.getColumnIndexOrThrow("title")));
        }
        // The new account's root opens, listing the account's top folder.
        assertEquals("cloud_mega_" + id, activity.getCurrentRoot().rootId);
        DirectoryFragment directory = activity.getCurrentDirectory();
        assertNotNull(directory);
        assertEquals(List.of("Docs", "photo.jpg"), shownNames(directory));
    }

    @Test
    public void anAccountSavedBeforeTheStartOpensFromTheList() throws Exception {
        // An account saved in an earlier run: its row holds the session to resume.
        unnamed.MegaClient client = new unnamed.MegaClient();
        // Logs in directly so the row below can hold a real session key from this server.
        client.login("ann@example.org", "secret");
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("title", "ann@example.org");
        values.put("username", "ann");
        values.put("type", "cloud_mega");
        values.put("path", "/");
        // The password column holds the encoded email, a "|" and the session key, the form of a
        // row saved in an earlier run.
        values.put("password", unnamed.CredentialEncoder.encode("ann@example.org|" + client.getSessionKey()));
        resolver.insert(ExplorerProvider.getConnectionsUri(), values);

        DocumentsActivity activity = openCloudRoot().get();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        // Measured and laid out so that the view holder for the account's row exists before it is
        // clicked.
        list.layout(0, 0, 480, 800);
        CloudConnectionsFragment fragment = (CloudConnectionsFragment) activity.getSupportFragmentManager().findFragmentByTag("CloudConnectionsFragment");
        list.findViewHolderForAdapterPosition(fragment.adapter.showHeader ? 1 : 0).itemView.performClick();

        // Only the prefix is checked, as this test doesn't read the row's _id.
        assertTrue(activity.getCurrentRoot().rootId.startsWith("cloud_mega_"));
        assertEquals(List.of("Docs", "photo.jpg"), shownNames(activity.getCurrentDirectory()));
    }

    @Test
    public void aWrongPasswordShowsTheRefusalAndSavesNoAccount() throws Exception {
        // The server refuses this password, so the sign-in ends with the refusal's toast.
        addMegaAccount("ann@example.org", "wrong");

        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        // The query has no selection, so any saved row of any type would fail the count of 0.
        try (Cursor cursor = resolver.query(ExplorerProvider.getConnectionsUri(), null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void aFileOfTheAccountIsListedAndDownloaded() throws Exception {
        DocumentsActivity activity = addMegaAccount("ann@example.org", "secret").get();
        String rootId = activity.getCurrentRoot().rootId;
        List<String> docs = new ArrayList<>();
        // Document ids are the root id, a colon and the path inside the account, so this lists the
        // Docs folder; the cast picks the query overload that takes a Bundle.
        try (Cursor cursor = resolver.query(DocumentsContract.buildChildDocumentsUri(CloudDocumentsProvider.AUTHORITY, rootId + ":/Docs"),
                null, (android.os.Bundle) null, null)) {
            while (cursor.moveToNext()) docs.add(cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID)));
        }
        // Docs holds a single file, so the id of its only child is checked whole.
        assertEquals(List.of(rootId + ":/Docs/notes.txt"), docs);
        Uri file = DocumentsContract.buildDocumentUri(CloudDocumentsProvider.AUTHORITY, docs.get(0));
        // Reading the document's content goes through the provider to the server, which returns
        // the bytes stored in startServer.
        try (InputStream in = resolver.openInputStream(file)) {
            assertEquals("cloud notes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aFolderIsMadeAndAFileRenamedAndDeleted() throws Exception {
        DocumentsActivity activity = addMegaAccount("bob@example.org", "secret").get();
        ListView files = directoryList(activity);
        // Waits until the listing shows the account's file before any menu action is run on it.
        idleUntil(() -> titles(files).contains("memo.txt"));

        newFolder(activity, "Trips");
        // The server now holds the new folder next to the existing file.
        assertEquals(List.of("memo.txt", "Trips"), server.list("bob@example.org", "/"));

        pick(activity, "memo.txt", R.id.menu_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.text1)).setText("plan.txt");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click reach the file operation before its service is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.operation_done), finalNotice(startedService()));
        // Compared as a set, as the order of the server's listing after a rename isn't asserted.
        assertEquals(Set.of("plan.txt", "Trips"), new HashSet<>(server.list("bob@example.org", "/")));

        // The listing has to show the new name before it can be picked for the delete.
        idleUntil(() -> titles(files).contains("plan.txt"));
        pick(activity, "plan.txt", R.id.menu_delete);
        assertEquals(activity.getString(R.string.operation_done), finalNotice(startedService()));
        // After the delete only the folder made earlier remains.
        assertEquals(List.of("Trips"), server.list("bob@example.org", "/"));
    }
}
