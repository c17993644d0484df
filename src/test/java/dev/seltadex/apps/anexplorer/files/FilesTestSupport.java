package dev.seltadex.apps.anexplorer.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.TaskExecutors;

/** Reads and clicks the rows of the program's lists, as the files tests do. */
public final class FilesTestSupport {
    private FilesTestSupport() {
    }

    /** The list shown in the screen's container (the roots drawer or the directory). */
    public static ListView list(Activity activity, int container) {
        // Each container's fragment holds its list under android's list id.
        return activity.findViewById(container).findViewById(android.R.id.list);
    }

    /**
     * The folder shown's list once its load is done: the provider is queried on its executor, and
     * the rows are shown on the main thread after it.
     */
    public static ListView directoryList(Activity activity) {
        // Runs posted work first, so a folder change is done before the shown directory is read.
        shadowOf(Looper.getMainLooper()).idle();
        DirectoryFragment directory = ((DocumentsActivity) activity).getCurrentDirectory();
        // With no directory shown there is no load to wait for.
        if (directory != null) {
            CountDownLatch loaded = new CountDownLatch(1);
            // A task queued after the load; this waits for the load only when the authority's
            // executor runs its tasks one at a time, in order.
            TaskExecutors.executorFor(directory.getAuthority()).execute(loaded::countDown);
            try {
                // Fails after 60 s.
                assertTrue(loaded.await(60, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Shows the rows the load posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list(activity, R.id.container_directory);
    }

    /** The rows' titles, once the list (a ListView or RecyclerView) is laid out on a phone-sized screen. */
    public static List<String> titles(ViewGroup list) {
        // Measure and layout make the rows; only rows that fit 1080 x 1920 are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row has a TextView with android's title id.
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Clicks the row with the title, as a tap would, and lets the main looper run. */
    public static void click(ListView list, String title) {
        // The title must be among the laid-out rows.
        int position = titles(list).indexOf(title);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the program, whose first screen lists the device's storage, goes down the folders on the
     * file's path there and taps the file, as a user would; returns the intent the tap started, or null.
     */
    public static Intent tapFile(File file) throws Exception {
        Activity activity = StartProgram.startLauncher();
        // One click per path part, its folders and then the file itself; the file must lie under
        // external storage.
        for (Path name : Environment.getExternalStorageDirectory().toPath().relativize(file.toPath())) {
            click(directoryList(activity), name.toString());
        }
        // Null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types the name into the New folder dialog, presses OK, and waits for the list to change or a toast. */
    public static void newFolder(Activity activity, String name) throws InterruptedException {
        create(activity, R.id.menu_create_dir, name);
    }

    /** Types the name into the New file dialog, presses its button, and waits for the list to change or a toast. */
    public static void createFile(Activity activity, String name) throws InterruptedException {
        create(activity, R.id.menu_create_file, name);
    }

    private static void create(Activity activity, int item, String name) throws InterruptedException {
        List<String> before = titles(directoryList(activity));
        // Counted before, so the wait also ends on a refusal shown as a toast.
        int toasts = ShadowToast.shownToastCount();
        assertTrue(shadowOf(activity).clickMenuItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (item == R.id.menu_create_dir) {
            // Only the New folder dialog has its hint checked.
            assertEquals(activity.getString(R.string.folder_hint),
                    String.valueOf(((TextInputLayout) dialog.findViewById(R.id.textLayout)).getHint()));
        }
        ((EditText) dialog.findViewById(android.R.id.text1)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Up to 100 rounds 50 ms apart, about 5 s; ends on a changed list or a new toast, and a
        // timeout isn't a failure here, so callers assert the outcome.
        for (int i = 0; i < 100 && titles(directoryList(activity)).equals(before) && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
