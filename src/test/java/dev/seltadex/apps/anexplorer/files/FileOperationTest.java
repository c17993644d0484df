package dev.seltadex.apps.anexplorer.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;
import dev.seltadex.apps.anexplorer.operations.OperationService;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

/** Delete from a file's context menu, run by OperationService in an OperationJob. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationTest {

    private static List<String> titles(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        return titles;
    }

    private static ListView list(Activity activity, int container) {
        return activity.findViewById(container).findViewById(android.R.id.list);
    }

    /** Picks Delete from the row's context menu; gives the service as the program started it. */
    private static ServiceController<OperationService> delete(Activity activity, String title) {
        ListView list = list(activity, R.id.container_directory);
        int position = titles(list).indexOf(title);
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, 0);
        DirectoryFragment fragment = ((DocumentsActivity) activity).getCurrentDirectory();
        ContextMenu menu = new ContextMenuBuilder(activity);
        fragment.onCreateContextMenu(menu, list, info);
        assertEquals(activity.getString(R.string.menu_delete), menu.findItem(R.id.menu_delete).getTitle().toString());
        assertTrue(fragment.onContextItemSelected(new RoboMenuItem(R.id.menu_delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        }));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(OperationService.class, started).create().startCommand(0, 1);
    }

    /** The text of the operation's notification once it leaves RUNNING. */
    private static String finalNotice(int id) throws InterruptedException {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification notification = shadowOf(manager).getNotification(id);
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
        assertTrue(new File(storage, "old/inner").mkdirs());
        assertTrue(new File(storage, "old/inner/a.txt").createNewFile());
        assertTrue(new File(storage, "keep.txt").createNewFile());
        assertTrue(new File(storage, "gone.txt").createNewFile());
        Activity activity = FilesTestSupport.startLauncher();
        ListView roots = list(activity, R.id.container_roots);
        int internal = titles(roots).indexOf("Internal storage");
        roots.performItemClick(roots.getChildAt(internal), internal, roots.getItemIdAtPosition(internal));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("gone.txt", "keep.txt", "old"), titles(list(activity, R.id.container_directory)));

        ServiceController<OperationService> service = delete(activity, "old");
        assertEquals(activity.getString(R.string.operation_done), finalNotice(1));
        assertFalse(new File(storage, "old").exists());
        assertEquals(List.of("gone.txt", "keep.txt"), titles(list(activity, R.id.container_directory)));
        // The job is cleaned up half a second after it ends, and the service stops with no job left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(service.get().jobs.isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // A file removed behind the list's back can't be deleted: the notification says so.
        assertTrue(new File(storage, "gone.txt").delete());
        delete(activity, "gone.txt");
        assertEquals(activity.getString(R.string.operation_failed), finalNotice(2));
        assertTrue(new File(storage, "keep.txt").exists());
    }
}
