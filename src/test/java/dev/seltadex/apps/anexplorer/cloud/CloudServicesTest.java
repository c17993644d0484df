/*
 * Runs every test once for each of six cloud service ids, against a fresh loopback server per
 * test. Each server holds one account with /Docs/notes.txt and /photo.jpg. The server's base URL
 * goes into the "cloud.api.url" system property before each test and is cleared after it. Each
 * test signs in through addServiceAccount and then drives the activity, the document provider and
 * FileOperationTest's context-menu helpers. It checks results both in the app and directly in the
 * server's store.
 */
package dev.seltadex.apps.anexplorer.cloud;

import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.addAccount;
import static dev.seltadex.apps.anexplorer.cloud.CloudTestSupport.idleUntil;
import static dev.seltadex.apps.anexplorer.files.FileOperationTest.finalNotice;
import static dev.seltadex.apps.anexplorer.files.FileOperationTest.openRoot;
import static dev.seltadex.apps.anexplorer.files.FileOperationTest.pick;
import static dev.seltadex.apps.anexplorer.files.FileOperationTest.startedService;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.createFile;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.directoryList;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.newFolder;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.titles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.provider.CloudDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;
import unnamed.RootInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloudserver.LoopbackCloudServer;

/**
 * Each OAuth service that the code names, added from the drawer's cloud root against the loopback cloud server, which
 * answers each service's calls: its files listed and read, a folder made, a file renamed and deleted, and files copied and
 * pasted between the device's storage and the account.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CloudServicesTest {
    static final String ACCOUNT = "ann@example.org";

    /**
     * Each array is one constructor call; "{0}" labels every run with its service id, such as
     * "[cloud_box]".
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> services() {
        return List.of(new Object[]{"cloud_onedrive"}, new Object[]{"cloud_gdrive"}, new Object[]{"cloud_dropbox"},
                new Object[]{"cloud_box"}, new Object[]{"cloud_pcloud"}, new Object[]{"cloud_yandexdisk"});
    }

    /**
     * The service id, also used as the resource name of the menu id that picks the service.
     */
    final String type;
    LoopbackCloudServer server;

    public CloudServicesTest(String type) {
        this.type = type;
    }

    @Before
    public void startServer() throws Exception {
        server = new LoopbackCloudServer(1_000_000L);
        server.addAccount(ACCOUNT, "secret");
        server.putFile(ACCOUNT, "/Docs/notes.txt", "cloud notes".getBytes(StandardCharsets.UTF_8));
        server.putFile(ACCOUNT, "/photo.jpg", new byte[]{1, 2, 3});
        // Set before any activity starts, so the sign-in already sees the loopback server's URL.
        System.setProperty("cloud.api.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so later tests don't see the URL of a stopped server.
        System.clearProperty("cloud.api.url");
    }

    /** Signs in to the service from the cloud root; its root opens, listing the account's top folder. */
    private DocumentsActivity addServiceAccount() throws Exception {
        // Resolves the id whose resource name equals the service id, so "cloud_gdrive" gives
        // R.id.cloud_gdrive; getIdentifier returns 0 when there is none.
        int item = RuntimeEnvironment.getApplication().getResources().getIdentifier(type, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        DocumentsActivity activity = addAccount(item).get();
        assertEquals("Cloud storage added", ShadowToast.getTextOfLatestToast());
        ListView files = directoryList(activity);
        // photo.jpg showing in the list means the account's top folder has loaded.
        idleUntil(() -> titles(files).contains("photo.jpg"));
        return activity;
    }

    @Test
    public void addingAnAccountListsItsFilesAndOneIsRead() throws Exception {
        DocumentsActivity activity = addServiceAccount();

        try (Cursor cursor = activity.getContentResolver().query(ExplorerProvider.getConnectionsUri(), null, null, null, null)) {
            // Exactly one saved connection, and it has this run's type.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(type, cursor.getString(cursor.getColumnIndexOrThrow("type")));
            // Root ids join the type and the row id: type "cloud_box" with _id 3 gives
            // "cloud_box_3".
            assertEquals(type + "_" + cursor.getInt(cursor.getColumnIndexOrThrow("_id")), activity.getCurrentRoot().rootId);
        }
        assertEquals(List.of("Docs", "photo.jpg"), titles(directoryList(activity)));
        String rootId = activity.getCurrentRoot().rootId;
        try (Cursor cursor = activity.getContentResolver().query(
                DocumentsContract.buildChildDocumentsUri(CloudDocumentsProvider.AUTHORITY, rootId + ":/Docs"), null, (android.os.Bundle) null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("notes.txt", cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME)));
            Uri file = DocumentsContract.buildDocumentUri(CloudDocumentsProvider.AUTHORITY,
                    cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID)));
            // Reading through the provider shows the download returns the stored bytes unchanged.
            try (InputStream in = activity.getContentResolver().openInputStream(file)) {
                assertEquals("cloud notes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    public void aFolderAndAFileAreMadeInTheAccount() throws Exception {
        DocumentsActivity activity = addServiceAccount();

        newFolder(activity, "Trips");
        // server.list gives names in the order the files were put, so the new folder comes last.
        assertEquals(List.of("Docs", "photo.jpg", "Trips"), server.list(ACCOUNT, "/"));
        assertTrue(titles(directoryList(activity)).contains("Trips"));
        createFile(activity, "todo.txt");
        // A file made from the app arrives empty on the server.
        assertArrayEquals(new byte[0], server.read(ACCOUNT, "/todo.txt"));
    }

    @Test
    public void aFileIsRenamedAndDeleted() throws Exception {
        DocumentsActivity activity = addServiceAccount();
        renameThenDelete(activity, "photo.jpg", "picture.jpg", List.of("Docs", "picture.jpg"), List.of("Docs"));
    }

    /** Renames the file from the list, checks the server's root, then deletes it there. */
    private void renameThenDelete(DocumentsActivity activity, String name, String newName, List<String> renamed,
            List<String> deleted) throws Exception {
        // Kept to show the rename moved the file rather than rewriting its contents.
        byte[] content = server.read(ACCOUNT, "/" + name);
        pick(activity, name, R.id.menu_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.text1)).setText(newName);
        // Idling the main looper runs what the confirm click posted, so startedService below finds
        // the operation's intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.operation_done), finalNotice(startedService()));
        assertEquals(renamed, server.list(ACCOUNT, "/"));
        assertArrayEquals(content, server.read(ACCOUNT, "/" + newName));

        ListView files = directoryList(activity);
        // pick finds the row by title, so the list must show the new name before Delete can be
        // picked from it.
        idleUntil(() -> titles(files).contains(newName));
        pick(activity, newName, R.id.menu_delete);
        assertEquals(activity.getString(R.string.operation_done), finalNotice(startedService()));
        assertEquals(deleted, server.list(ACCOUNT, "/"));
    }

    @Test
    public void aFileWhoseNameHoldsAHashIsReadRenamedDeletedAndMadeAndOneWithAnAccentIsRead() throws Exception {
        // Put before sign-in so the first listing already includes it.
        server.putFile(ACCOUNT, "/bill #2.txt", "paid".getBytes(StandardCharsets.UTF_8));
        DocumentsActivity activity = addServiceAccount();
        // In a URI '#' begins the fragment, so reading this checks that the encoded document id
        // keeps "bill #2.txt" whole through the provider.
        Uri bill = DocumentsContract.buildDocumentUri(CloudDocumentsProvider.AUTHORITY, activity.getCurrentRoot().rootId + ":/bill #2.txt");
        try (InputStream in = activity.getContentResolver().openInputStream(bill)) {
            assertEquals("paid", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        renameThenDelete(activity, "bill #2.txt", "bill #3.txt", List.of("Docs", "photo.jpg", "bill #3.txt"),
                List.of("Docs", "photo.jpg"));

        // A name with '#' made from the app must reach the server unchanged.
        createFile(activity, "plan #1.txt");
        assertEquals(List.of("Docs", "photo.jpg", "plan #1.txt"), server.list(ACCOUNT, "/"));

        // Put after sign-in and read by URI directly, without waiting for a listing; it checks a
        // non-ASCII name.
        server.putFile(ACCOUNT, "/café.txt", "au lait".getBytes(StandardCharsets.UTF_8));
        Uri cafe = DocumentsContract.buildDocumentUri(CloudDocumentsProvider.AUTHORITY, activity.getCurrentRoot().rootId + ":/café.txt");
        try (InputStream in = activity.getContentResolver().openInputStream(cafe)) {
            assertEquals("au lait", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void filesCopiedAndPastedBetweenTheDeviceAndTheAccountAreUploadedAndDownloaded() throws Exception {
        // Written before the activity starts, into the storage the roots list shows as Internal
        // storage.
        Files.write(new File(Environment.getExternalStorageDirectory(), "local.txt").toPath(), "from the phone".getBytes(StandardCharsets.UTF_8));
        DocumentsActivity activity = addServiceAccount();
        RootInfo account = activity.getCurrentRoot();

        openRoot(activity);
        pick(activity, "local.txt", R.id.menu_copy);
        // Copy is picked on the device, then the account root is opened again so the paste lands
        // there.
        activity.onRootPicked(account);
        ListView files = directoryList(activity);
        // Paste goes to the open folder, so the account listing must load first.
        idleUntil(() -> titles(files).contains("photo.jpg"));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_paste));
        assertEquals(activity.getString(R.string.operation_done), finalNotice(startedService()));
        assertEquals("from the phone", new String(server.read(ACCOUNT, "/local.txt"), StandardCharsets.UTF_8));
        // An app given the document writes to it: the account's file is replaced once the app closes it.
        Uri pasted = DocumentsContract.buildDocumentUri(CloudDocumentsProvider.AUTHORITY, account.rootId + ":/local.txt");
        // "wt" asks for a truncating write, so the new bytes replace the old ones rather than
        // being added to them.
        try (OutputStream out = activity.getContentResolver().openOutputStream(pasted, "wt")) {
            out.write("edited".getBytes(StandardCharsets.UTF_8));
        }
        idleUntil(() -> Arrays.equals("edited".getBytes(StandardCharsets.UTF_8), server.read(ACCOUNT, "/local.txt")));
        // Still three names: the edit replaced local.txt instead of adding a file.
        assertEquals(List.of("Docs", "photo.jpg", "local.txt"), server.list(ACCOUNT, "/"));
        assertEquals("edited", new String(server.read(ACCOUNT, "/local.txt"), StandardCharsets.UTF_8));

        // And back: a file of the account pasted into the device's storage is downloaded there.
        idleUntil(() -> titles(files).contains("local.txt"));
        // photo.jpg is copied from the account and pasted into the device root opened next, so its
        // three bytes must be downloaded there.
        pick(activity, "photo.jpg", R.id.menu_copy);
        openRoot(activity);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_paste));
        assertEquals(activity.getString(R.string.operation_done), finalNotice(startedService()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "photo.jpg").toPath()));
    }
}
