/*
 * Robolectric tests drive the dialog that adds or edits a network connection, and the connections
 * list that the drawer's network root opens, then check the rows kept in the connections table,
 * the toasts shown and the roots the app lists. The helpers chain together: openConnections taps
 * the drawer root and returns the list fragment, shownDialog idles the main looper and finds the
 * dialog by its tag, and save presses the positive button and polls until a new toast appears.
 * Several tests log in to the FTP server that NetworkStorageTest's host, port and credentials
 * point at, so those servers must be reachable. NetworkRepository keeps static caches across
 * tests, so the @Before step clears them before each one.
 */
package dev.seltadex.apps.anexplorer.network;

import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.click;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.directoryList;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.list;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.newFolder;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.util.Base64;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.fragment.RootsFragment;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.CreateConnectionDialog;
import unnamed.CredentialEncoder;
import unnamed.NetworkConnectionsFragment;
import unnamed.RootItem;
import unnamed.TaskExecutors;

/** The connection dialog, opened from the drawer's network root, saving into the connections table. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionDialogTest {
    /**
     * Robolectric's application instance; its resolver reaches both the connections table through
     * ExplorerProvider and the network storage authority.
     */
    final DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();
    final ContentResolver resolver = app.getContentResolver();

    @org.junit.Before
    public void forgetCachedConnections() {
        // Each test starts on a new database whose ids restart, while the repository's caches live on.
        unnamed.NetworkRepository.cacheById.evictAll();
        unnamed.NetworkRepository.invalidate(0);
    }

    /**
     * Each test launches its own activity; the cast throws ClassCastException if the launcher
     * screen is not a DocumentsActivity.
     */
    DocumentsActivity startLauncher() throws Exception {
        return (DocumentsActivity) StartProgram.startLauncher();
    }

    /** Picks the drawer's network root, as a tap on it does. */
    static NetworkConnectionsFragment openConnections(DocumentsActivity activity) {
        // The roots drawer lives in container_roots, and its expandable list and adapter are read
        // directly.
        RootsFragment roots = (RootsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_roots);
        ExpandableListView list = roots.mList;
        // Walks every group and every child, so the network root is found under whatever group
        // holds it; each child whose root id matches is clicked.
        for (int group = 0; group < roots.mAdapter.getGroupCount(); group++) {
            for (int child = 0; child < roots.mAdapter.getChildrenCount(group); child++) {
                RootItem item = (RootItem) roots.mAdapter.getChild(group, child);
                if ("network_connections".equals(item.root.rootId)) {
                    // performItemClick takes a flat list position, so the packed group and child
                    // position is converted first.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                    list.performItemClick(null, flat, 0);
                }
            }
        }
        // After the click, the directory container must hold the connections fragment; the
        // assertion message prints what is there instead, for example null when no root matched.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container_directory);
        assertTrue(String.valueOf(shown), shown instanceof NetworkConnectionsFragment);
        return (NetworkConnectionsFragment) shown;
    }

    /** Saves a connection row of the type; returns its id. */
    int insert(String title, String type) {
        // The row carries no port, username or password: enough for the list and the dialog to
        // show it, not to log in.
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("title", title);
        values.put("scheme", "smb");
        values.put("type", type);
        values.put("host", NetworkStorageTest.HOST);
        values.put("path", "/share");
        // The provider's insert returns a Uri ending in the new row id, for example ".../5" gives
        // 5; a null Uri fails here with NullPointerException.
        int id = Integer.parseInt(resolver.insert(ExplorerProvider.getConnectionsUri(), values).getLastPathSegment());
        // A new database can give this row an id an earlier test used, so any cached connection
        // under that id is dropped.
        unnamed.NetworkRepository.invalidate(id);
        return id;
    }

    /** The list's row titles, once it is laid out. */
    public static List<String> rowTitles(Fragment connections) {
        // Measuring and laying the list out with fixed 480 by 800 bounds binds its child views
        // now; only rows that fit in that height are counted.
        RecyclerView list = connections.requireView().findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> titles = new ArrayList<>();
        // Titles come in on-screen order, so an index here is also the index of the row's child
        // view.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Taps the row's popup button and picks the item from the menu it opens. */
    public static void pickFromRowMenu(Fragment connections, String title, int itemId) {
        RecyclerView list = connections.requireView().findViewById(R.id.list);
        // A title that is not listed gives index -1, getChildAt returns null and the test fails
        // with NullPointerException.
        android.view.View button = list.getChildAt(rowTitles(connections).indexOf(title)).findViewById(R.id.button_popup);
        assertTrue(button.isShown());
        button.performClick();
        // The popup is not shown on screen in Robolectric, so its item listener is called directly
        // with the wanted menu item, as a tap on that item would.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        // Runs the work the menu item posts to the main thread, such as showing a dialog or
        // refreshing the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    CreateConnectionDialog shownDialog(DocumentsActivity activity) {
        // The dialog fragment's show is committed later on the main thread; idling the looper runs
        // that commit so the tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        CreateConnectionDialog dialog = (CreateConnectionDialog) activity.getSupportFragmentManager().findFragmentByTag("CreateConnectionFragment");
        assertNotNull(dialog);
        return dialog;
    }

    /** Presses the dialog's positive button and waits for the save task to end on the main thread. */
    void save(CreateConnectionDialog dialog) throws Exception {
        // The save task ends by showing a toast, so the count before the click tells when that
        // toast has arrived.
        int toasts = ShadowToast.shownToastCount();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls at most 50 times 100 ms, about 5 seconds; if no toast comes it returns anyway, so
        // callers must assert the outcome themselves.
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    int connectionCount() {
        // Counts every row of the connections table, server rows included.
        try (Cursor cursor = resolver.query(ExplorerProvider.getConnectionsUri(), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Adds an FTP connection to the test server's /share with the dialog from the drawer's network root; saving opens its root. */
    void addFtpConnection(DocumentsActivity activity, String password) throws Exception {
        openConnections(activity);
        // The add button opens a popup of connection kinds; picking connection_ftp opens the
        // dialog for an FTP connection.
        activity.findViewById(R.id.add_connection).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.connection_ftp));
        CreateConnectionDialog dialog = shownDialog(activity);
        dialog.nameInput.setText("Office FTP");
        dialog.hostInput.setText(NetworkStorageTest.HOST);
        // The port comes from NetworkStorageTest's setting, so the dialog and the provider tests
        // reach the same server, 2121 by default.
        dialog.portInput.setText(String.valueOf(NetworkStorageTest.port("ftp", "2121")));
        dialog.pathInput.setText("/share");
        dialog.usernameInput.setText(NetworkStorageTest.USER);
        dialog.passwordInput.setText(password);
        save(dialog);
    }

    @Test
    public void dialogAddsConnectionFromDrawerAndOpensItsRoot() throws Exception {
        DocumentsActivity activity = startLauncher();
        addFtpConnection(activity, NetworkStorageTest.PASSWORD);

        // The toast text is compared as an English literal.
        assertEquals("Network added", ShadowToast.getTextOfLatestToast());
        int id;
        try (Cursor cursor = resolver.query(ExplorerProvider.getConnectionsUri(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The table holds just this one row, as the database is new for each test.
            id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            assertEquals("Office FTP", cursor.getString(cursor.getColumnIndexOrThrow("title")));
            assertEquals("ftp", cursor.getString(cursor.getColumnIndexOrThrow("scheme")));
            // The dialog stores type "client" though no input sets it.
            assertEquals("client", cursor.getString(cursor.getColumnIndexOrThrow("type")));
            assertEquals(NetworkStorageTest.port("ftp", "2121"), cursor.getInt(cursor.getColumnIndexOrThrow("port")));
            // The column holds the encoded form; decoding it must give back the typed password.
            assertEquals(NetworkStorageTest.PASSWORD,
                    CredentialEncoder.decode(cursor.getString(cursor.getColumnIndexOrThrow("password"))));
        }
        // The roots reloaded, so the new connection's root is opened.
        assertEquals("network_" + id, activity.getCurrentRoot().rootId);
        // The action bar title follows the root that was opened.
        assertEquals("Office FTP", activity.getSupportActionBar().getTitle().toString());
        // Back on the connections list, it is listed with its address.
        NetworkConnectionsFragment connections = openConnections(activity);
        RecyclerView list = connections.requireView().findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The adapter may put a header row first, so the count is 2 with the header and 1 without,
        // and the connection sits at position 1 or 0 accordingly.
        assertEquals(connections.adapter.showHeader ? 2 : 1, list.getAdapter().getItemCount());
        android.view.View row = list.getLayoutManager().findViewByPosition(connections.adapter.showHeader ? 1 : 0);
        assertEquals("Office FTP", ((android.widget.TextView) row.findViewById(android.R.id.title)).getText().toString());
    }

    @Test
    public void savingAConnectionDeletedWhileEditedIsRefused() throws Exception {
        DocumentsActivity activity = startLauncher();
        // The list is already open when the row is added behind it.
        openConnections(activity);
        int id = insert("Old", "client");

        // The dialog is built directly with the row id, not through the row menu, so the row can
        // be deleted between loading and saving.
        CreateConnectionDialog editor = new CreateConnectionDialog();
        Bundle args = new Bundle();
        args.putInt("connection_id", id);
        editor.setArguments(args);
        editor.show(activity.getSupportFragmentManager(), "CreateConnectionFragment");
        CreateConnectionDialog dialog = shownDialog(activity);
        // The dialog filled its inputs from the row when shown.
        assertEquals("Old", dialog.nameInput.getText().toString());
        resolver.delete(ExplorerProvider.getConnectionsUri(), "_id = ?", new String[]{String.valueOf(id)});
        dialog.nameInput.setText("Renamed");
        int toasts = ShadowToast.shownToastCount();
        // No toast comes, so save waits out its full poll of about 5 seconds.
        save(dialog);

        // Zero rows updated: nothing is saved, no row comes back and no "updated" is said.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The update found no row and did not insert one in its place.
        assertEquals(0, connectionCount());
        assertFalse("Network updated".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editFromTheRowMenuSavesTheConnection() throws Exception {
        // The row exists before launch, so the list shows it when it first loads.
        int id = insert("Old", "client");
        DocumentsActivity activity = startLauncher();
        NetworkConnectionsFragment connections = openConnections(activity);
        pickFromRowMenu(connections, "Old", R.id.menu_edit);
        CreateConnectionDialog dialog = shownDialog(activity);
        // Edit from the row menu hands the row's id to the dialog.
        assertEquals(id, dialog.connectionId);
        assertEquals("Old", dialog.nameInput.getText().toString());
        dialog.nameInput.setText("Renamed");
        save(dialog);

        assertEquals("Network updated", ShadowToast.getTextOfLatestToast());
        assertEquals(1, connectionCount());
        // The open list picks up the new title without being reopened.
        assertTrue(rowTitles(connections).contains("Renamed"));
    }

    @Test
    public void deleteFromTheRowMenuAsksFirstAndTheServerIsRefused() throws Exception {
        int id = insert("Old", "client");
        insert("Own server", "server");
        DocumentsActivity activity = startLauncher();
        NetworkConnectionsFragment connections = openConnections(activity);
        // The server row is listed under this string, not under its own "Own server" title.
        String server = app.getString(R.string.root_device_connect);

        // The device's own server: Delete only says it can't, and Edit opens nothing.
        pickFromRowMenu(connections, server, R.id.menu_delete);
        assertEquals(app.getString(R.string.message_default_server_delete), ShadowToast.getTextOfLatestToast());
        pickFromRowMenu(connections, server, R.id.menu_edit);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CreateConnectionFragment"));
        // Both rows survive: the server one was refused and the other one was not touched yet.
        assertEquals(2, connectionCount());

        // Before the delete, the client row still has a root in the roots repository.
        assertNotNull(app.rootsRepository.getValue().rootForConnection(unnamed.NetworkRepository.findById(app, id)));
        pickFromRowMenu(connections, "Old", R.id.menu_delete);
        // Delete asks first; the latest dialog is that question.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.message_delete_connections),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Confirming runs the delete; idling the looper runs the list refresh it posts.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, connectionCount());
        assertFalse(rowTitles(connections).contains("Old"));
        assertTrue(rowTitles(connections).contains(server));
        // Its root is gone from the drawer's roots.
        assertFalse(app.rootsRepository.getValue().getRootsCache().authorityRoots
                .get("dev.seltadex.apps.anexplorer.networkstorage.documents").stream()
                .anyMatch(root -> ("network_" + id).equals(root.rootId)));
    }

    @Test
    public void aRefusedLoginSaysWhyInPlaceOfTheEmptyText() throws Exception {
        DocumentsActivity activity = startLauncher();
        // The connection is saved and its root opened even with a wrong password; only the listing
        // fails.
        addFtpConnection(activity, "not-the-password");
        TextView empty = (TextView) directoryList(activity).getEmptyView();
        // The directory list's empty view carries the failure text in place of its usual message.
        assertEquals(activity.getString(R.string.network_connection_failure), empty.getText().toString());
    }

    @Test
    public void theSavedPasswordIsNotStoredReadableAndStillLogsIn() throws Exception {
        DocumentsActivity activity = startLauncher();
        addFtpConnection(activity, NetworkStorageTest.PASSWORD);
        try (Cursor cursor = resolver.query(ExplorerProvider.getConnectionsUri(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            String stored = cursor.getString(cursor.getColumnIndexOrThrow("password"));
            // Neither the plain password nor its plain Base64 form may appear in the stored text,
            // so storing either would fail here.
            assertFalse(stored, stored.contains(NetworkStorageTest.PASSWORD));
            assertFalse(stored, stored.contains(Base64.encodeToString(NetworkStorageTest.PASSWORD.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        }
        // The connection logs in with the password read back: its root lists with no failure.
        try (Cursor children = resolver.query(DocumentsContract.buildChildDocumentsUri(NetworkStorageTest.AUTHORITY,
                activity.getCurrentDirectory().getDocumentId()), null, (Bundle) null, null)) {
            // An error extra is set only when the listing failed, so its absence shows the decoded
            // password logged in.
            assertNull(children.getExtras().getString("error"));
        }
    }

    /** Runs the main looper until the network root's list shows the name or not, as asked. */
    static void waitForRow(DocumentsActivity activity, String name, boolean shown) throws InterruptedException {
        // Polls at most 100 times 50 ms, about 5 seconds, stopping as soon as the name's presence
        // matches the wanted one; the final assertion is labelled with the name.
        for (int i = 0; i < 100 && titles(directoryList(activity)).contains(name) != shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(name, shown, titles(directoryList(activity)).contains(name));
    }

    @Test
    public void aNetworkRootsListFollowsItsNewRenamedAndDeletedFolders() throws Exception {
        DocumentsActivity activity = startLauncher();
        addFtpConnection(activity, NetworkStorageTest.PASSWORD);
        // The nanoTime suffix keeps names apart between runs on a server other tests also use.
        String name = "listed-" + System.nanoTime();
        newFolder(activity, name);
        waitForRow(activity, name, true);

        // Renamed and deleted through the provider, as the operation service does.
        Uri folder = DocumentsContract.buildDocumentUri(NetworkStorageTest.AUTHORITY,
                activity.getCurrentDirectory().getDocumentId() + "/" + name);
        // renameDocument returns the new document Uri, which the delete below needs.
        Uri renamed = DocumentsContract.renameDocument(resolver, folder, name + "-renamed");
        // The shown list must update on its own, with no reopening, after each change made through
        // the provider.
        waitForRow(activity, name + "-renamed", true);
        assertTrue(DocumentsContract.deleteDocument(resolver, renamed));
        waitForRow(activity, name + "-renamed", false);
    }

    @Test
    public void aNetworkFolderIsListedOffTheMainThread() throws Exception {
        DocumentsActivity activity = startLauncher();
        addFtpConnection(activity, NetworkStorageTest.PASSWORD);
        String name = "loaded-" + System.nanoTime();
        // The folder and its file are made through the provider in the root's current directory,
        // before any blocking starts.
        Uri folder = DocumentsContract.createDocument(resolver, DocumentsContract.buildDocumentUri(NetworkStorageTest.AUTHORITY,
                activity.getCurrentDirectory().getDocumentId()), DocumentsContract.Document.MIME_TYPE_DIR, name);
        Uri file = DocumentsContract.createDocument(resolver, folder, "text/plain", "inside.txt");
        waitForRow(activity, name, true);

        // The provider's work waits on its executor; meanwhile the folder opened shows no rows and
        // the main thread goes on, until the query there has run.
        CountDownLatch held = new CountDownLatch(1);
        // This task blocks on the latch, so provider work queued after it on the same executor
        // cannot run until the latch opens.
        TaskExecutors.executorFor(NetworkStorageTest.AUTHORITY).execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag the caught exception cleared.
                Thread.currentThread().interrupt();
            }
        });
        // Opening the folder must not wait for its listing; the click returns while the query is
        // still queued.
        click(list(activity, R.id.container_directory), name);
        assertTrue(activity.getCurrentDirectory().getDocumentId().endsWith(name));
        // The folder is shown with no rows while its query is held back.
        assertEquals(List.of(), titles(list(activity, R.id.container_directory)));
        // Releases the held task, letting the queued listing run.
        held.countDown();
        assertEquals(List.of("inside.txt"), titles(directoryList(activity)));
        // The file goes before its folder, so nothing is left on the shared server.
        assertTrue(DocumentsContract.deleteDocument(resolver, file));
        assertTrue(DocumentsContract.deleteDocument(resolver, folder));
    }
}
