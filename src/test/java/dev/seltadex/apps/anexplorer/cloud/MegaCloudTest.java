package dev.seltadex.apps.anexplorer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;
import dev.seltadex.apps.anexplorer.fragment.RootsFragment;
import dev.seltadex.apps.anexplorer.provider.CloudDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import cloudserver.LoopbackCloudServer;
import unnamed.CloudConnectionsFragment;
import unnamed.RootItem;

/** A MEGA account added from the drawer's cloud root, listed and read through the cloud documents provider. */
@RunWith(RobolectricTestRunner.class)
public class MegaCloudTest {
    static LoopbackCloudServer server;
    final DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();
    final ContentResolver resolver = app.getContentResolver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LoopbackCloudServer(1_000_000L);
        server.addAccount("ann@example.org", "secret");
        server.putFile("ann@example.org", "/Docs/notes.txt", "cloud notes".getBytes(StandardCharsets.UTF_8));
        server.putFile("ann@example.org", "/photo.jpg", new byte[]{1, 2, 3});
        System.setProperty("mega.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("mega.api.url");
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the program and opens the drawer's cloud root. */
    static ActivityController<DocumentsActivity> openCloudRoot() {
        DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<DocumentsActivity> controller = Robolectric.buildActivity(DocumentsActivity.class, launch).setup().visible();
        DocumentsActivity activity = controller.get();
        RootsFragment roots = (RootsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_roots);
        ExpandableListView list = roots.mList;
        for (int group = 0; group < roots.mAdapter.getGroupCount(); group++) {
            for (int child = 0; child < roots.mAdapter.getChildrenCount(group); child++) {
                RootItem item = (RootItem) roots.mAdapter.getChild(group, child);
                if ("cloud_connections".equals(item.root.rootId)) {
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
                }
            }
        }
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container_directory);
        assertTrue(String.valueOf(shown), shown instanceof CloudConnectionsFragment);
        return controller;
    }

    /** Signs in to MEGA from the cloud root's Add menu. */
    static ActivityController<DocumentsActivity> addMegaAccount(String email, String password) throws Exception {
        ActivityController<DocumentsActivity> controller = openCloudRoot();
        DocumentsActivity activity = controller.get();
        activity.findViewById(R.id.add_connection).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.cloud_mega));

        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudAuthActivity.class.getName(), signIn.getComponent().getClassName());
        CloudAuthActivity page = Robolectric.buildActivity(CloudAuthActivity.class, signIn).setup().get();
        page.emailInput.setText(email);
        page.passwordInput.setText(password);
        page.signInButton.performClick();
        Intent redirect = shadowOf(page).getNextStartedActivity();
        int toasts = ShadowToast.shownToastCount();
        controller.newIntent(redirect);
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        return controller;
    }

    @Test
    public void signingInAddsTheAccountAndOpensItsFiles() throws Exception {
        DocumentsActivity activity = addMegaAccount("ann@example.org", "secret").get();

        assertEquals("Cloud storage added", ShadowToast.getTextOfLatestToast());
        int id;
        try (Cursor cursor = resolver.query(ExplorerProvider.getConnectionsUri(), null, "type = ?", new String[]{"cloud_mega"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            assertEquals("ann@example.org", cursor.getString(cursor.getColumnIndexOrThrow("title")));
        }
        // The new account's root opens, listing the account's top folder.
        assertEquals("cloud_mega_" + id, activity.getCurrentRoot().rootId);
        DirectoryFragment directory = activity.getCurrentDirectory();
        assertNotNull(directory);
        assertEquals(List.of("Docs", "photo.jpg"), shownNames(directory));
    }

    static List<String> shownNames(DirectoryFragment directory) throws Exception {
        idleUntil(() -> directory.mAdapter.getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < directory.mAdapter.getCount(); i++) names.add(directory.mAdapter.getItem(i).displayName);
        return names;
    }

    @Test
    public void anAccountSavedBeforeTheStartOpensFromTheList() throws Exception {
        // An account saved in an earlier run: its row holds the session to resume.
        unnamed.MegaClient client = new unnamed.MegaClient();
        client.login("ann@example.org", "secret");
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("title", "ann@example.org");
        values.put("username", "ann");
        values.put("type", "cloud_mega");
        values.put("path", "/");
        values.put("password", unnamed.CredentialEncoder.encode("ann@example.org|" + client.getSessionKey()));
        resolver.insert(ExplorerProvider.getConnectionsUri(), values);

        DocumentsActivity activity = openCloudRoot().get();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        CloudConnectionsFragment fragment = (CloudConnectionsFragment) activity.getSupportFragmentManager().findFragmentByTag("CloudConnectionsFragment");
        list.findViewHolderForAdapterPosition(fragment.adapter.showHeader ? 1 : 0).itemView.performClick();

        assertTrue(activity.getCurrentRoot().rootId.startsWith("cloud_mega_"));
        assertEquals(List.of("Docs", "photo.jpg"), shownNames(activity.getCurrentDirectory()));
    }

    @Test
    public void aWrongPasswordSavesNoAccount() throws Exception {
        addMegaAccount("ann@example.org", "wrong");

        assertEquals(app.getString(R.string.cloud_connection_failure), ShadowToast.getTextOfLatestToast());
        try (Cursor cursor = resolver.query(ExplorerProvider.getConnectionsUri(), null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void aFileOfTheAccountIsListedAndDownloaded() throws Exception {
        DocumentsActivity activity = addMegaAccount("ann@example.org", "secret").get();
        String rootId = activity.getCurrentRoot().rootId;
        List<String> docs = new ArrayList<>();
        try (Cursor cursor = resolver.query(DocumentsContract.buildChildDocumentsUri(CloudDocumentsProvider.AUTHORITY, rootId + ":/Docs"),
                null, (android.os.Bundle) null, null)) {
            while (cursor.moveToNext()) docs.add(cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID)));
        }
        assertEquals(List.of(rootId + ":/Docs/notes.txt"), docs);
        Uri file = DocumentsContract.buildDocumentUri(CloudDocumentsProvider.AUTHORITY, docs.get(0));
        try (InputStream in = resolver.openInputStream(file)) {
            assertEquals("cloud notes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
