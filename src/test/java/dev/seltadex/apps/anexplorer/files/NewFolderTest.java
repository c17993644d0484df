package dev.seltadex.apps.anexplorer.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dev.seltadex.apps.anexplorer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** New folder from the folder's menu: the dialog's OK runs on the FileOperationActivity that shows it. */
@RunWith(RobolectricTestRunner.class)
public class NewFolderTest {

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

    private static void click(ListView list, String title) {
        List<String> titles = titles(list);
        int position = titles.indexOf(title);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView directory(Activity activity) {
        return activity.findViewById(R.id.container_directory).findViewById(android.R.id.list);
    }

    /** Types the name into the New folder dialog, presses OK, and waits for the list to change or a toast. */
    private static void newFolder(Activity activity, String name) throws InterruptedException {
        List<String> before = titles(directory(activity));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_create_dir));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.folder_hint),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.textLayout)).getHint()));
        ((EditText) dialog.findViewById(android.R.id.text1)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && titles(directory(activity)).equals(before) && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newFolderIsMadeInTheFolderShownAndAnEmptyNameIsRefused() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Pictures").mkdirs());
        Activity activity = FilesTestSupport.startLauncher();
        click(activity.findViewById(R.id.container_roots).findViewById(android.R.id.list), "Internal storage");
        click(directory(activity), "Pictures");

        newFolder(activity, "Holiday");
        assertTrue(new File(storage, "Pictures/Holiday").isDirectory());
        assertEquals(List.of("Holiday"), titles(directory(activity)));
        assertNull(ShadowToast.getLatestToast());

        newFolder(activity, "");
        assertEquals(activity.getString(R.string.create_error), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Holiday"), titles(directory(activity)));
    }
}
