package dev.seltadex.apps.anexplorer;

import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.click;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.createFile;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.directoryList;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.list;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.tapFile;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;

import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;
import dev.seltadex.apps.anexplorer.fragment.WebTransferFragment;
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity;
import dev.seltadex.apps.anexplorer.media.MusicPlayerActivity;
import dev.seltadex.apps.anexplorer.media.VideoPlayerActivity;
import dev.seltadex.apps.anexplorer.misc.Shared;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DocumentUtils;
import unnamed.RootInfo;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    private static List<String> directoryTitles(Activity activity) {
        return titles(directoryList(activity));
    }

    @Test
    public void drawerShowsTheRootsTheLoaderFilled() throws Exception {
        Activity activity = StartProgram.startLauncher();
        assertEquals(List.of("Storage", "Internal storage", "Library", "Recent", "Playlist", "Clean", "Network",
                "Connections", "Cloud", "Connections", "Transfer", "Web transfer", "Wi-Fi share", "Received", "System", "System Storage",
                "System files", "Connected devices", "System settings", "Pro", "Pro"), titles(list(activity, R.id.container_roots)));
    }

    @Test
    public void theDrawersOwnRootsOpenWhatTheyStandFor() throws Exception {
        Activity activity = StartProgram.startLauncher();
        ListView roots = list(activity, R.id.container_roots);
        // (The playlist root's screen: media/QueueTest.) The Pro root tells the trial days left (none: the test's package says it was installed long
        // ago) and opens the purchase screen.
        int pro = titles(roots).lastIndexOf("Pro");
        assertEquals(activity.getString(R.string.trail_period_over),
                ((TextView) roots.getChildAt(pro).findViewById(android.R.id.summary)).getText().toString());
        roots.performItemClick(roots.getChildAt(pro), pro, roots.getItemIdAtPosition(pro));
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The system roots open the system's settings and its files app on the primary storage.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.Settings";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_SETTINGS), settings);
        click(roots, "System settings");
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        click(roots, "System files");
        Intent files = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.documentsui", files.getComponent().getPackageName());
        assertEquals(DocumentsContract.buildRootUri("com.android.externalstorage.documents", "primary"), files.getData());
    }

    @Test
    public void toolbarNavigationButtonOpensTheDrawer() throws Exception {
        Activity activity = StartProgram.startLauncher();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        ArrayList<View> buttons = new ArrayList<>();
        toolbar.findViewsWithText(buttons, activity.getString(R.string.drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        // The drawer slides in as frames are drawn.
        for (int i = 0; i < 20 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void pickingWebTransferFromTheDrawerShowsItsScreen() throws Exception {
        Activity activity = StartProgram.startLauncher();
        click(list(activity, R.id.container_roots), "Web transfer");
        WebTransferFragment fragment = (WebTransferFragment) ((DocumentsActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.container_directory);
        assertEquals("transfer", ((RootInfo) fragment.requireArguments().getParcelable(Shared.EXTRA_ROOT)).rootId);
        assertEquals("Web transfer", ((DocumentsActivity) activity).getSupportActionBar().getTitle().toString());
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theCleanRootShowsTheStorageCardsWhichOpenTheirRoots() throws Exception {
        Activity activity = StartProgram.startLauncher();
        click(list(activity, R.id.container_roots), "Clean");
        RecyclerView cards = ((DocumentsActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.container_directory).requireView().findViewById(android.R.id.list);
        for (int i = 0; i < 100 && cards.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The primary storage, then the Pro root while nothing is paid; the empty queue's playlist and
        // the stopped web server's root have no card.
        assertEquals(List.of("Internal storage", "Pro"), titles(cards));
        assertEquals("Clean", ((DocumentsActivity) activity).getSupportActionBar().getTitle().toString());

        cards.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Internal storage", ((DocumentsActivity) activity).getSupportActionBar().getTitle().toString());
        assertTrue(((DocumentsActivity) activity).getCurrentDirectory() != null);
    }

    @Test
    public void firstScreenListsTheStorageWhoseFoldersOpen() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Music").mkdirs());
        assertTrue(new File(storage, "Music/song.mp3").createNewFile());
        assertTrue(new File(storage, "notes.txt").createNewFile());
        Activity activity = StartProgram.startLauncher();
        assertEquals("Internal storage", ((DocumentsActivity) activity).getSupportActionBar().getTitle().toString());
        List<String> titles = directoryTitles(activity);
        assertTrue(titles.toString(), titles.contains("Music") && titles.contains("notes.txt"));

        click(directoryList(activity), "Music");
        assertEquals(List.of("song.mp3"), directoryTitles(activity));
    }

    @Test
    public void tappingAFileOpensItInTheScreenForItsType() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        for (String name : new String[] {"photo.png", "clip.mp4", "song.mp3", "notes.txt"}) {
            assertTrue(new File(storage, name).createNewFile());
        }
        assertEquals(ImageViewerActivity.class.getName(), tapFile(new File(storage, "photo.png")).getComponent().getClassName());
        assertEquals(VideoPlayerActivity.class.getName(), tapFile(new File(storage, "clip.mp4")).getComponent().getClassName());
        assertEquals(MusicPlayerActivity.class.getName(), tapFile(new File(storage, "song.mp3")).getComponent().getClassName());
        // Any other file goes to the app the system finds for its type, with its document uri.
        Intent text = tapFile(new File(storage, "notes.txt"));
        assertEquals(Intent.ACTION_VIEW, text.getAction());
        assertNull(text.getComponent());
        assertEquals("text/plain", text.getType());
        assertEquals(DocumentsContract.buildDocumentUri(RootInfo.EXTERNAL_STORAGE_AUTHORITY, "primary:notes.txt"), text.getData());
    }

    @Test
    public void recentListsTheDocumentsOpenedLastWhichOpenFromThere() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "recent-notes.txt").createNewFile());
        assertTrue(new File(storage, "recent-photo.png").createNewFile());
        Activity activity = StartProgram.startLauncher();
        click(directoryList(activity), "recent-notes.txt");
        click(directoryList(activity), "recent-photo.png");
        shadowOf(activity).clearNextStartedActivities();

        click(list(activity, R.id.container_roots), "Recent");
        assertEquals(List.of("recent-photo.png", "recent-notes.txt"), directoryTitles(activity));
        click(directoryList(activity), "recent-notes.txt");
        assertEquals(DocumentsContract.buildDocumentUri(RootInfo.EXTERNAL_STORAGE_AUTHORITY, "primary:recent-notes.txt"),
                shadowOf(activity).getNextStartedActivity().getData());

        // The settings keep the list: read back where none is in memory, without the files gone since.
        DocumentUtils.history.entries.clear();
        assertTrue(new File(storage, "recent-photo.png").delete());
        click(list(activity, R.id.container_roots), "Recent");
        assertEquals(List.of("recent-notes.txt"), directoryTitles(activity));
    }

    @Test
    public void searchListsTheMatchesBelowTheFolderShownUntilItCloses() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Docs/Old").mkdirs());
        for (String name : new String[] {"Docs/report-2026.txt", "Docs/Old/report-old.txt", "Docs/notes.txt", "report-top.txt"}) {
            assertTrue(new File(storage, name).createNewFile());
        }
        Activity activity = StartProgram.startLauncher();
        click(directoryList(activity), "Docs");

        MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("report", true);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> found = new ArrayList<>(directoryTitles(activity));
        Collections.sort(found);
        assertEquals(List.of("report-2026.txt", "report-old.txt"), found);

        search.collapseActionView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Old", "notes.txt", "report-2026.txt"), directoryTitles(activity));
    }

    @Test
    public void newFileDialogCreatesTheFileInTheFolderShown() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Documents").mkdirs());
        Activity activity = StartProgram.startLauncher();
        click(list(activity, R.id.container_roots), "Internal storage");
        click(directoryList(activity), "Documents");

        createFile(activity, "todo.txt");
        assertTrue(new File(storage, "Documents/todo.txt").isFile());
        assertEquals(List.of("todo.txt"), directoryTitles(activity));
    }

    @Test
    public void newFileTakesANumberWhenTheNameIsTakenAndAFailureIsToasted() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "todo.txt").createNewFile());
        // The first screen shows the storage, where New file makes its file.
        Activity activity = StartProgram.startLauncher();

        createFile(activity, "todo.txt");
        assertEquals(List.of("todo (1).txt", "todo.txt"), directoryTitles(activity));
        assertNull(ShadowToast.getLatestToast());

        createFile(activity, "no/such/folder.txt");
        assertEquals(activity.getString(R.string.create_error), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("todo (1).txt", "todo.txt"), directoryTitles(activity));
    }

    @Test
    public void extractingAZipMakesItsFolderBesideIt() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(storage, "bundle.zip")))) {
            zip.putNextEntry(new ZipEntry("docs/"));
            zip.putNextEntry(new ZipEntry("docs/readme.txt"));
            zip.write("read me".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("../escape.txt"));
            zip.write("outside".getBytes(StandardCharsets.UTF_8));
        }
        Activity activity = StartProgram.startLauncher();
        click(list(activity, R.id.container_roots), "Internal storage");
        ListView list = directoryList(activity);
        assertEquals(List.of("bundle.zip"), directoryTitles(activity));

        ContextMenu menu = new ContextMenuBuilder(activity);
        View row = list.getChildAt(0);
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, 0, 0);
        DirectoryFragment fragment = ((DocumentsActivity) activity).getCurrentDirectory();
        fragment.onCreateContextMenu(menu, list, info);
        RoboMenuItem extract = new RoboMenuItem(menu.getItem(0).getItemId()) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
        assertEquals(activity.getString(R.string.menu_extract), menu.getItem(0).getTitle().toString());
        assertTrue(fragment.onContextItemSelected(extract));

        // The list is told when the extraction is done.
        for (int i = 0; i < 100 && directoryTitles(activity).size() == 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("bundle", "bundle.zip"), directoryTitles(activity));
        File readme = new File(storage, "bundle/docs/readme.txt");
        assertEquals("read me", new String(Files.readAllBytes(readme.toPath()), StandardCharsets.UTF_8));
        assertTrue(!new File(storage.getParentFile(), "escape.txt").exists() && !new File(storage, "escape.txt").exists());
    }
}
