/*
 * Covers the file operations on the device's storage picked from a file's context menu. It also
 * provides the static helpers the cloud tests reuse. pick builds the directory fragment's context
 * menu for a row and selects an item, and the work that follows starts OperationService with an
 * intent. startedService takes that intent and runs the service on it. finalNotice then polls that
 * operation's notification until it stops being ongoing and returns its text, which the tests
 * compare with operation_done or operation_failed.
 */
package dev.seltadex.apps.anexplorer.files;

import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.click;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.directoryList;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.list;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.android.internal.view.menu.ContextMenuBuilder;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;
import dev.seltadex.apps.anexplorer.operations.OperationService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Delete, copy, move and rename from a file's context menu, run by OperationService in an OperationJob. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationTest {

    /** Picks Delete from the row's context menu; gives the service as the program started it. */
    private static ServiceController<OperationService> delete(Activity activity, String title) {
        pick(activity, title, R.id.menu_delete);
        return startedService();
    }

    public static ServiceController<OperationService> startedService() {
        // getNextStartedService hands out starts oldest first, one per call, so each operation's
        // intent has to be taken in the order it was started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The controller creates the service and delivers the intent with flags 0 and start id 1.
        return Robolectric.buildService(OperationService.class, started).create().startCommand(0, 1);
    }

    /** Picks the item from the row's context menu. */
    public static void pick(Activity activity, String title, int itemId) {
        ListView list = directoryList(activity);
        // The row is found by its title; a title not in the list gives -1, so callers wait for the
        // row to show first.
        int position = titles(list).indexOf(title);
        // The menu info carries the row's view and position, with id 0, as a long press on that
        // row would.
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, 0);
        DirectoryFragment fragment = ((DocumentsActivity) activity).getCurrentDirectory();
        ContextMenu menu = new ContextMenuBuilder(activity);
        fragment.onCreateContextMenu(menu, list, info);
        // Fails the test when the fragment hides this item for the row.
        assertTrue(menu.findItem(itemId).isVisible());
        // The fragment reads the row from the item's menu info, so RoboMenuItem is subclassed to
        // return it.
        assertTrue(fragment.onContextItemSelected(new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        }));
        // Runs what the selection posted to the main thread, such as starting the service or
        // showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void openRoot(Activity activity) {
        click(list(activity, R.id.container_roots), "Internal storage");
    }

    public static void open(Activity activity, String folder) {
        click(directoryList(activity), folder);
    }

    /** The text of the notification of the operation the service was started for, once it leaves RUNNING. */
    public static String finalNotice(ServiceController<OperationService> service) throws InterruptedException {
        // The same number serves as the operation's notification id below; 0 if the intent has
        // none.
        int id = service.getIntent().getIntExtra(OperationService.EXTRA_OPERATION_ID, 0);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Up to 100 rounds of 50 ms, about five seconds, each idling the main looper first so
        // queued notification updates are posted.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification notification = shadowOf(manager).getNotification(id);
            // The ongoing flag is set while the operation runs; once it clears, the text is the
            // final result.
            if (notification != null && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("The operation did not end");
    }

    @Test
    public void deleteRemovesTheFileAndTheServiceStopsWhenDoneAndAFailureIsShown() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // A nested folder with a file checks that deleting a folder removes its contents too.
        assertTrue(new File(storage, "old/inner").mkdirs());
        assertTrue(new File(storage, "old/inner/a.txt").createNewFile());
        assertTrue(new File(storage, "keep.txt").createNewFile());
        assertTrue(new File(storage, "gone.txt").createNewFile());
        Activity activity = StartProgram.startLauncher();
        openRoot(activity);
        // The listing here is sorted by name.
        assertEquals(List.of("gone.txt", "keep.txt", "old"), titles(directoryList(activity)));

        ServiceController<OperationService> service = delete(activity, "old");
        assertEquals(activity.getString(R.string.operation_done), finalNotice(service));
        assertFalse(new File(storage, "old").exists());
        assertEquals(List.of("gone.txt", "keep.txt"), titles(directoryList(activity)));
        // The job is cleaned up half a second after it ends, and the service stops with no job left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // jobs being empty shows the finished job was removed from the service.
        assertTrue(service.get().jobs.isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // A file removed behind the list's back can't be deleted: the notification says so.
        assertTrue(new File(storage, "gone.txt").delete());
        assertEquals(activity.getString(R.string.operation_failed), finalNotice(delete(activity, "gone.txt")));
        // The failed delete touched no other file.
        assertTrue(new File(storage, "keep.txt").exists());
    }

    @Test
    public void copyAndMoveArePastedIntoTheFolderOpenedAfter() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Inbox").mkdirs());
        Files.write(new File(storage, "a.txt").toPath(), "text a".getBytes(StandardCharsets.UTF_8));
        assertTrue(new File(storage, "b.txt").createNewFile());
        Activity activity = StartProgram.startLauncher();
        openRoot(activity);
        // Paste isn't offered before anything has been picked.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_paste));

        pick(activity, "a.txt", R.id.menu_copy);
        open(activity, "Inbox");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_paste));
        assertEquals(activity.getString(R.string.operation_done), finalNotice(startedService()));
        assertEquals("text a", new String(Files.readAllBytes(new File(storage, "Inbox/a.txt").toPath()), StandardCharsets.UTF_8));
        // Copy leaves the source in place.
        assertTrue(new File(storage, "a.txt").isFile());
        // Pasted once: Paste is gone until another pick.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_paste));

        // Back returns from Inbox to the root so the next picks are made there.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Two picks in a row: the second replaces the first, so only b.txt is held for the paste.
        pick(activity, "a.txt", R.id.menu_move);
        pick(activity, "b.txt", R.id.menu_move);
        open(activity, "Inbox");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_paste));
        assertEquals(activity.getString(R.string.operation_done), finalNotice(startedService()));
        // The last pick is moved, beside the copy already there.
        assertEquals(List.of("a.txt", "b.txt"), titles(directoryList(activity)));
        assertFalse(new File(storage, "b.txt").exists());
        // a.txt stays at the root because its move pick was replaced before the paste.
        assertTrue(new File(storage, "a.txt").exists());
    }

    @Test
    public void aFileMovedFromRecentLeavesTheFolderItIsIn() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Inbox").mkdirs());
        assertTrue(new File(storage, "Docs/Old").mkdirs());
        assertTrue(new File(storage, "Docs/Old/seen.txt").createNewFile());
        Activity activity = StartProgram.startLauncher();
        openRoot(activity);
        open(activity, "Docs");
        open(activity, "Old");
        // Opening the file is what puts it in Recent, which is used next.
        open(activity, "seen.txt");

        // Recent lists the file away from its folder; the move must still remove it from Docs/Old.
        click(list(activity, R.id.container_roots), "Recent");
        pick(activity, "seen.txt", R.id.menu_move);
        openRoot(activity);
        open(activity, "Inbox");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_paste));
        assertEquals(activity.getString(R.string.operation_done), finalNotice(startedService()));
        assertTrue(new File(storage, "Inbox/seen.txt").exists());
        assertFalse(new File(storage, "Docs/Old/seen.txt").exists());
    }

    @Test
    public void aFolderIsNotCopiedIntoItself() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Photos").mkdirs());
        assertTrue(new File(storage, "Photos/a.jpg").createNewFile());
        Activity activity = StartProgram.startLauncher();
        openRoot(activity);

        pick(activity, "Photos", R.id.menu_copy);
        open(activity, "Photos");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_paste));
        // Pasting a folder into itself fails, and no nested copy is made.
        assertEquals(activity.getString(R.string.operation_failed), finalNotice(startedService()));
        assertFalse(new File(storage, "Photos/Photos").exists());
    }

    @Test
    public void renameTakesTheNameTypedInItsDialog() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "draft.txt").createNewFile());
        Activity activity = StartProgram.startLauncher();
        openRoot(activity);

        pick(activity, "draft.txt", R.id.menu_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(android.R.id.text1);
        // The dialog opens with the current name filled in.
        assertEquals("draft.txt", name.getText().toString());
        name.setText("final.txt");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.operation_done), finalNotice(startedService()));
        // The root held only draft.txt, so only the new name remains in the list.
        assertEquals(List.of("final.txt"), titles(directoryList(activity)));
    }
}
