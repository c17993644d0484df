/*
 * Robolectric tests run the network documents provider over FTP, SFTP, SMB and WebDAV against
 * servers whose host, ports and login come from setting(). Each test saves a connection row with
 * saveConnection, which returns the root id "network_" plus the row id, then builds document ids
 * as "rootId:path" and works through ContentResolver and DocumentsContract; childNames reads a
 * listing and asserts it carried no error. Folders the test makes are recorded in madeFolders,
 * newest first, and removed by the @After step even when the test fails. The copy and paste tests
 * drive the screens through FileOperationTest helpers and keep the launched screen in the activity
 * field, which openConnection and paste then use, so uploadsAndDownloads must run before them.
 */
package dev.seltadex.apps.anexplorer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.files.FileOperationTest;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CredentialEncoder;
import unnamed.NetworkConnectionsFragment;

/**
 * Network storage against the Debian servers that tools/test-servers.sh starts on loopback. Hosts,
 * ports and the test user come from -Danx.* properties or ANX_* variables, with that script's defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStorageTest {
    /**
     * Authority of the network documents provider; every document, roots and search Uri here is
     * built with it.
     */
    static final String AUTHORITY = "dev.seltadex.apps.anexplorer.networkstorage.documents";

    static String setting(String property, String env, String fallback) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) value = System.getenv(env);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /**
     * Read once when the class loads, so every test in a run uses the same server and login.
     */
    static final String HOST = setting("anx.net.host", "ANX_NET_HOST", "127.0.0.1");
    static final String USER = setting("anx.net.user", "ANX_NET_USER", "anxtest");
    static final String PASSWORD = setting("anx.net.password", "ANX_NET_PASSWORD", "anxtest-pass");

    static int port(String protocol, String fallback) {
        // For example port("dav", "18080") reads anx.dav.port, then ANX_DAV_PORT, then 18080; a
        // non-numeric value throws NumberFormatException.
        return Integer.parseInt(setting("anx.%s.port".formatted(protocol), "ANX_%s_PORT".formatted(protocol.toUpperCase()), fallback));
    }

    final DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();
    final ContentResolver resolver = app.getContentResolver();

    /** Saves a connection row as the connection dialog does and returns its root id. */
    String saveConnection(String scheme, int port, String path) {
        return saveConnection(scheme, port, path, PASSWORD);
    }

    String saveConnection(String scheme, int port, String path, String password) {
        ContentValues values = new ContentValues();
        // Titles read "<scheme> test", for example "ftp test", the title openConnection later
        // looks up on the list.
        values.put("title", scheme + " test");
        values.put("scheme", scheme);
        values.put("type", "client");
        values.put("path", path);
        values.put("host", HOST);
        values.put("port", port);
        values.put("username", USER);
        values.put("anonymous_login", 0);
        values.put("domain", "");
        // The password is stored only in its encoded form, as the connection dialog stores it.
        values.put("password", CredentialEncoder.encode(password));
        Uri row = resolver.insert(ExplorerProvider.getConnectionsUri(), values);
        // Each test starts on a new database whose ids restart, while the repository's caches live on.
        unnamed.NetworkRepository.invalidate(Integer.parseInt(row.getLastPathSegment()));
        // For example row 3 gives "network_3", the id the roots query lists for this connection.
        return "network_" + row.getLastPathSegment();
    }

    List<String> childNames(String folderDocId) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = resolver.query(DocumentsContract.buildChildDocumentsUri(AUTHORITY, folderDocId), null, (Bundle) null, null)) {
            assertNotNull(cursor);
            // An error extra means the listing failed; asserting it is null makes a failed login
            // fail here rather than pass as an empty list.
            assertNull(cursor.getExtras().getString("error"));
            while (cursor.moveToNext()) {
                // Names come in the order the provider returns them, so list comparisons depend on
                // it.
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
            }
        }
        return names;
    }

    /** The folders the test made on the shared servers, newest first: they go again after it, so none pile up there. */
    final List<Uri> madeFolders = new ArrayList<>();

    @After
    public void removeMadeFolders() {
        // Newest first means a folder made inside another goes before its parent; a parent's
        // delete may already have taken its children with it.
        for (Uri folder : madeFolders) {
            try {
                DocumentsContract.deleteDocument(resolver, folder);
            } catch (Exception e) {
                // gone already, with the folder above it or by the test itself
            }
        }
    }

    /** A fresh folder with one file in it, made through the provider; returns the folder's id. */
    String makeFolderWithFile(String rootId, String parent, String fileName) throws Exception {
        // Document ids are the root id, a colon and the server path, for example
        // "network_3:/share".
        String base = rootId + ":" + parent;
        Uri folder = DocumentsContract.createDocument(resolver, DocumentsContract.buildDocumentUri(AUTHORITY, base),
                DocumentsContract.Document.MIME_TYPE_DIR, "t" + System.nanoTime());
        assertNotNull(folder);
        // Inserted at the front so the cleanup removes the newest folder first.
        madeFolders.add(0, folder);
        Uri file = DocumentsContract.createDocument(resolver, folder, "text/plain", fileName);
        assertNotNull(file);
        // The folder's own id, for example "network_3:/share/t123", usable as a parent in further
        // calls.
        return DocumentsContract.getDocumentId(folder);
    }

    void listsFolder(String scheme, int port, String folder) throws Exception {
        String rootId = saveConnection(scheme, port, folder);
        // The roots query lists every connection's root; found becomes true if any row carries
        // this root id.
        try (Cursor roots = resolver.query(DocumentsContract.buildRootsUri(AUTHORITY), null, (Bundle) null, null)) {
            boolean found = false;
            while (roots.moveToNext()) {
                found |= rootId.equals(roots.getString(roots.getColumnIndexOrThrow("root_id")));
            }
            assertTrue("root of the saved connection is listed", found);
        }
        String made = makeFolderWithFile(rootId, folder, "hello.txt");
        // The new folder must list exactly the one file made in it.
        assertEquals(List.of("hello.txt"), childNames(made));
    }

    @Test
    public void listsFtpFolderThroughProvider() throws Exception {
        listsFolder("ftp", port("ftp", "2121"), "/share");
    }

    @Test
    public void listsSftpFolderThroughProvider() throws Exception {
        listsFolder("sftp", port("sftp", "2222"), "/share");
    }

    @Test
    public void listsSmbFolderThroughProvider() throws Exception {
        // The SMB connection's path begins with a share segment before /share.
        listsFolder("smb", port("smb", "4445"), "/anx/share");
    }

    @Test
    public void listsWebDavFolderThroughProvider() throws Exception {
        // WebDAV connections are saved with the "http" scheme, the dav port and a path under /dav.
        listsFolder("http", port("dav", "18080"), "/dav/share");
    }

    @Test
    public void refusedLoginListsNothingAndSaysWhy() throws Exception {
        // Saved with a wrong password; the listing must come back empty with the failure text in
        // its error extra.
        String rootId = saveConnection("ftp", port("ftp", "2121"), "/share", "not-the-password");
        try (Cursor cursor = resolver.query(DocumentsContract.buildChildDocumentsUri(AUTHORITY, rootId + ":/share"), null, (Bundle) null, null)) {
            assertEquals(0, cursor.getCount());
            assertEquals(app.getString(dev.seltadex.apps.anexplorer.R.string.network_connection_failure),
                    cursor.getExtras().getString("error"));
        }
    }

    @Test
    public void sftpHostWhoseKeyIsNotTheKnownOneIsRefused() throws Exception {
        int port = port("sftp", "2222");
        // A freshly generated Ed25519 key cannot be the one the server holds.
        java.security.PublicKey otherKey = new net.i2p.crypto.eddsa.KeyPairGenerator().generateKeyPair().getPublic();
        // Records that key for "[host]:port" in known_hosts under the app's files directory, so
        // the server's real key differs from the one on record.
        Files.writeString(new File(app.getFilesDir(), "known_hosts").toPath(), new net.schmizz.sshj.transport.verification.OpenSSHKnownHosts.HostEntry(
                null, "[" + HOST + "]:" + port, net.schmizz.sshj.common.KeyType.ED25519, otherKey).getLine() + "\n");
        String rootId = saveConnection("sftp", port, "/share");
        try (Cursor cursor = resolver.query(DocumentsContract.buildChildDocumentsUri(AUTHORITY, rootId + ":/share"), null, (Bundle) null, null)) {
            assertEquals(0, cursor.getCount());
            assertEquals(app.getString(R.string.network_connection_failure), cursor.getExtras().getString("error"));
        }
    }

    @Test
    public void webDavNamesWithASpaceAHashOrAPlusAreWrittenAndListedUnderThemselves() throws Exception {
        String rootId = saveConnection("http", port("dav", "18080"), "/dav/share");
        // A space and a hash in a name both need escaping in a URL; the file must list and read
        // back under the name it was given.
        String top = makeFolderWithFile(rootId, "/dav/share", "a b#1.txt");
        assertEquals(List.of("a b#1.txt"), childNames(top));
        assertEquals("spaced", writeAndReadBack(DocumentsContract.buildDocumentUri(AUTHORITY, top + "/a b#1.txt"), "spaced"));
        // A plus sign is checked as a folder name too, with a file made and listed inside it.
        Uri plus = DocumentsContract.createDocument(resolver, DocumentsContract.buildDocumentUri(AUTHORITY, top),
                DocumentsContract.Document.MIME_TYPE_DIR, "c++");
        assertNotNull(DocumentsContract.createDocument(resolver, plus, "text/plain", "a.txt"));
        assertEquals(List.of("a.txt"), childNames(DocumentsContract.getDocumentId(plus)));
    }

    @Test
    public void webDavFolderIsTypedAsAFolder() throws Exception {
        String rootId = saveConnection("http", port("dav", "18080"), "/dav/share");
        String folder = makeFolderWithFile(rootId, "/dav/share", "a.txt");
        // The folder is typed as a directory and the file by its .txt extension.
        assertEquals(DocumentsContract.Document.MIME_TYPE_DIR, resolver.getType(DocumentsContract.buildDocumentUri(AUTHORITY, folder)));
        assertEquals("text/plain", resolver.getType(DocumentsContract.buildDocumentUri(AUTHORITY, folder + "/a.txt")));
    }

    @Test
    public void webDavServerThatIsDownGivesNoClient() throws Exception {
        int closedPort;
        // Port 0 asks the system for a free port; the socket closes right away, so nothing listens
        // there when the connection is tried.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String rootId = saveConnection("http", closedPort, "/dav/share");
        dev.seltadex.apps.anexplorer.provider.NetworkDocumentsProvider provider =
                (dev.seltadex.apps.anexplorer.provider.NetworkDocumentsProvider)
                        resolver.acquireContentProviderClient(AUTHORITY).getLocalContentProvider();
        // With no server listening, no client is handed out for the root.
        assertNull(provider.getClient(rootId));
    }

    @Test
    public void opensRenamesDeletesAndUploadsFiles() throws Exception {
        String rootId = saveConnection("ftp", port("ftp", "2121"), "/share");
        String folder = makeFolderWithFile(rootId, "/share", "a.txt");
        Uri file = DocumentsContract.buildDocumentUri(AUTHORITY, folder + "/a.txt");
        assertEquals("network bytes", writeAndReadBack(file, "network bytes"));
        Uri renamed = DocumentsContract.renameDocument(resolver, file, "b.txt");
        // A rename keeps the parent part of the id and replaces only the last name.
        assertEquals(folder + "/b.txt", DocumentsContract.getDocumentId(renamed));
        assertEquals(List.of("b.txt"), childNames(folder));

        File local = File.createTempFile("upload", ".txt");
        Files.writeString(local.toPath(), "uploaded");
        dev.seltadex.apps.anexplorer.provider.NetworkDocumentsProvider provider =
                (dev.seltadex.apps.anexplorer.provider.NetworkDocumentsProvider)
                        resolver.acquireContentProviderClient(AUTHORITY).getLocalContentProvider();
        // The local temp file goes into the folder under its own name, for example
        // "upload123.txt".
        assertTrue(provider.uploadDocument(local.getAbsolutePath(), folder, false));
        assertTrue(childNames(folder).contains(local.getName()));

        assertTrue(DocumentsContract.deleteDocument(resolver, renamed));
        assertFalse(childNames(folder).contains("b.txt"));
    }

    /**
     * Writes the text to the document and reads it back once the server holds it: the descriptor's
     * bytes reach the server after it is closed, on the provider's own thread.
     */
    String writeAndReadBack(Uri file, String text) throws Exception {
        // Closing the stream is what starts the write to the server.
        try (OutputStream out = resolver.openOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        String read = "";
        // Polls at most 50 times 200 ms, about 10 seconds, and stops once the text read matches;
        // otherwise the last read, maybe "", is returned for the caller's assertion to show.
        for (int i = 0; i < 50 && !read.equals(text); i++) {
            Thread.sleep(200);
            // While the upload still holds the file, a server may refuse to open it.
            ParcelFileDescriptor fd = resolver.openFileDescriptor(file, "r");
            // No descriptor yet means the file could not be opened, so the next round tries again.
            if (fd == null) continue;
            try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
                read = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return read;
    }

    /** Write, read back, rename and delete a file through the provider, over one protocol. */
    void writesRenamesAndDeletes(String scheme, int port, String base) throws Exception {
        String rootId = saveConnection(scheme, port, base);
        String folder = makeFolderWithFile(rootId, base, "a.txt");
        Uri file = DocumentsContract.buildDocumentUri(AUTHORITY, folder + "/a.txt");
        // Each assertion is labelled with the scheme, so a failure names the protocol.
        assertEquals(scheme, scheme + " written first", writeAndReadBack(file, scheme + " written first"));
        // A shorter write replaces the file whole: none of the longer one's bytes stay behind it.
        assertEquals(scheme, scheme, writeAndReadBack(file, scheme));
        Uri renamed = DocumentsContract.renameDocument(resolver, file, "b.txt");
        assertEquals(scheme, folder + "/b.txt", DocumentsContract.getDocumentId(renamed));
        assertEquals(scheme, List.of("b.txt"), childNames(folder));
        assertTrue(scheme, DocumentsContract.deleteDocument(resolver, renamed));
        // After the delete, the folder made for the test is empty.
        assertEquals(scheme, List.of(), childNames(folder));
    }

    @Test
    public void writesRenamesAndDeletesOverSftpSmbAndWebDav() throws Exception {
        // The three protocols run in turn in one test, so the first failure skips the rest.
        writesRenamesAndDeletes("sftp", port("sftp", "2222"), "/share");
        writesRenamesAndDeletes("smb", port("smb", "4445"), "/anx/share");
        writesRenamesAndDeletes("http", port("dav", "18080"), "/dav/share");
    }

    @Test
    public void aMoveBetweenFoldersOfOneServerLeavesNoSource() throws Exception {
        String rootId = saveConnection("sftp", port("sftp", "2222"), "/share");
        String from = makeFolderWithFile(rootId, "/share", "moved.txt");
        String to = makeFolderWithFile(rootId, "/share", "other.txt");
        // The move names the source document, its current parent and the target parent.
        DocumentsContract.moveDocument(resolver, DocumentsContract.buildDocumentUri(AUTHORITY, from + "/moved.txt"),
                DocumentsContract.buildDocumentUri(AUTHORITY, from), DocumentsContract.buildDocumentUri(AUTHORITY, to));
        assertTrue(childNames(to).contains("moved.txt"));
        // Nothing is left in the source folder, not even a copy.
        assertEquals(List.of(), childNames(from));
    }

    @Test
    public void searchFindsFilesInSubFolders() throws Exception {
        String rootId = saveConnection("sftp", port("sftp", "2222"), "/share");
        // Searched from a folder of the test's own: the shared server's /share holds other tests' reports,
        // more than the search's first 50 matches.
        String top = makeFolderWithFile(rootId, "/share", "notes.txt");
        // The text after the first colon is the folder's path, for example "network_3:/share/t1"
        // gives "/share/t1", so the second folder is made inside the first.
        String folder = makeFolderWithFile(rootId, top.substring(top.indexOf(':') + 1), "report-2026.txt");
        Bundle args = new Bundle();
        args.putString("android:query-arg-display-name", "report");
        args.putString("android:query-arg-document-id", top);
        List<String> found = new ArrayList<>();
        try (Cursor cursor = resolver.query(DocumentsContract.buildSearchDocumentsUri(AUTHORITY, rootId, "report"), null, args, null)) {
            while (cursor.moveToNext()) {
                found.add(cursor.getString(cursor.getColumnIndexOrThrow("document_id")));
            }
        }
        // The search returns document ids, so the nested file is matched by its full id.
        assertTrue(found.toString(), found.contains(folder + "/report-2026.txt"));
    }

    /** The screen of the copy and paste tests, on the folder it shows last. */
    DocumentsActivity activity;

    /** Opens the saved connection's folder from its row on the connections screen, as a tap does. */
    void openConnection(String title) {
        NetworkConnectionsFragment connections = ConnectionDialogTest.openConnections(activity);
        RecyclerView list = connections.requireView().findViewById(R.id.list);
        // The row whose title matches is clicked; a title not listed gives index -1 and fails with
        // NullPointerException.
        list.getChildAt(ConnectionDialogTest.rowTitles(connections).indexOf(title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pastes into the folder shown; returns the text of the operation's last notification. */
    String paste() throws Exception {
        // clickMenuItem returns false if the paste item could not be clicked.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_paste));
        return FileOperationTest.finalNotice(FileOperationTest.startedService());
    }

    /**
     * From the screens: a local file copied and pasted into a network folder (an upload), then
     * copied there and pasted into a local folder (a download). Returns the network folder's id.
     */
    String uploadsAndDownloads(String scheme, int port, String base) throws Exception {
        // Scheme and nanoTime keep each run's folder apart on the shared server.
        String name = "netedit-" + scheme + "-" + System.nanoTime();
        // The connection is rooted at the new subfolder, so its screen shows only what this test
        // puts there.
        String rootId = saveConnection(scheme, port, base + "/" + name);
        String folder = rootId + ":" + base + "/" + name;
        // The subfolder is made through a root id built on the base path, before any screen is
        // opened.
        Uri made = DocumentsContract.createDocument(resolver, DocumentsContract.buildDocumentUri(AUTHORITY, rootId + ":" + base),
                DocumentsContract.Document.MIME_TYPE_DIR, name);
        assertNotNull(made);
        madeFolders.add(0, made);
        File storage = Environment.getExternalStorageDirectory();
        // mkdirs returns true only when it creates the folder, so Inbox must not exist yet in the
        // test's storage.
        assertTrue(new File(storage, "Inbox").mkdirs());
        // The text holds the scheme, so the download check can tell which protocol's run it came
        // from.
        Files.writeString(new File(storage, "report.txt").toPath(), "bytes over " + scheme);
        activity = (DocumentsActivity) StartProgram.startLauncher();
        FileOperationTest.openRoot(activity);
        // Copies the local file with the row menu; the paste below puts it into the network
        // folder, an upload.
        FileOperationTest.pick(activity, "report.txt", R.id.menu_copy);
        openConnection(scheme + " test");
        assertEquals(scheme, app.getString(R.string.operation_done), paste());
        // The upload put exactly this one file in the network folder.
        assertEquals(scheme, List.of("report.txt"), childNames(folder));

        // Copied again, now from the network folder on screen; pasting into Inbox downloads it.
        FileOperationTest.pick(activity, "report.txt", R.id.menu_copy);
        FileOperationTest.openRoot(activity);
        FileOperationTest.open(activity, "Inbox");
        assertEquals(scheme, app.getString(R.string.operation_done), paste());
        // The downloaded file holds the same bytes that were uploaded.
        assertEquals("bytes over " + scheme, Files.readString(new File(storage, "Inbox/report.txt").toPath()));
        return folder;
    }

    @Test
    public void ftpUploadAndDownloadByCopyAndPasteAndAFailedDownloadOrUploadIsSaid() throws Exception {
        String folder = uploadsAndDownloads("ftp", port("ftp", "2121"), "/share");
        // A file taken off the server before it is pasted isn't downloaded, and leaves no file behind.
        openConnection("ftp test");
        FileOperationTest.pick(activity, "report.txt", R.id.menu_copy);
        // The file is deleted on the server after it was copied but before the paste.
        assertTrue(DocumentsContract.deleteDocument(resolver, DocumentsContract.buildDocumentUri(AUTHORITY, folder + "/report.txt")));
        File empty = new File(Environment.getExternalStorageDirectory(), "Empty");
        assertTrue(empty.mkdirs());
        FileOperationTest.openRoot(activity);
        FileOperationTest.open(activity, "Empty");
        assertEquals(app.getString(R.string.operation_failed), paste());
        // The failed download left the local folder empty, with no partial file.
        assertEquals(List.of(), List.of(empty.list()));

        // A folder taken off the server while it is shown takes no upload: the notification says so.
        FileOperationTest.openRoot(activity);
        FileOperationTest.open(activity, "Inbox");
        FileOperationTest.pick(activity, "report.txt", R.id.menu_copy);
        openConnection("ftp test");
        // The whole network folder is deleted while the screen still shows it, so the upload has
        // nowhere to go.
        assertTrue(DocumentsContract.deleteDocument(resolver, DocumentsContract.buildDocumentUri(AUTHORITY, folder)));
        assertEquals(app.getString(R.string.operation_failed), paste());
    }

    @Test
    public void sftpUploadAndDownloadByCopyAndPasteAndAMoveLeavesNoLocalFile() throws Exception {
        String folder = uploadsAndDownloads("sftp", port("sftp", "2222"), "/share");
        // A second local file is made in Inbox for the move.
        Files.writeString(new File(Environment.getExternalStorageDirectory(), "Inbox/moved.txt").toPath(), "moved");
        FileOperationTest.openRoot(activity);
        FileOperationTest.open(activity, "Inbox");
        FileOperationTest.pick(activity, "moved.txt", R.id.menu_move);
        openConnection("sftp test");
        assertEquals(app.getString(R.string.operation_done), paste());
        assertTrue(childNames(folder).contains("moved.txt"));
        // The move removed the local source once the upload was done.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Inbox/moved.txt").exists());
    }

    @Test
    public void smbUploadAndDownloadByCopyAndPaste() throws Exception {
        uploadsAndDownloads("smb", port("smb", "4445"), "/anx/share");
    }

    @Test
    public void webDavUploadAndDownloadByCopyAndPaste() throws Exception {
        uploadsAndDownloads("http", port("dav", "18080"), "/dav/share");
    }
}
