package dev.seltadex.apps.anexplorer.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.internal.view.menu.ContextMenuBuilder;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;
import dev.seltadex.apps.anexplorer.operations.OperationService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reads and clicks the rows of the program's lists, and follows the operations picked from their menus, as the files tests do. */
public final class FilesTestSupport {
    private FilesTestSupport() {
    }

    /** The list shown in the screen's container (the roots drawer or the directory). */
    public static ListView list(Activity activity, int container) {
        return activity.findViewById(container).findViewById(android.R.id.list);
    }

    /** The rows' titles, once the list is laid out on a phone-sized screen. */
    public static List<String> titles(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Clicks the row with the title, as a tap would, and lets the main looper run. */
    public static void click(ListView list, String title) {
        int position = titles(list).indexOf(title);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The operation service, started as the program started it. */
    public static ServiceController<OperationService> startedService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(OperationService.class, started).create().startCommand(0, 1);
    }

    /** Picks the item from the row's context menu. */
    public static void pick(Activity activity, String title, int itemId) {
        ListView list = list(activity, R.id.container_directory);
        int position = titles(list).indexOf(title);
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, 0);
        DirectoryFragment fragment = ((DocumentsActivity) activity).getCurrentDirectory();
        ContextMenu menu = new ContextMenuBuilder(activity);
        fragment.onCreateContextMenu(menu, list, info);
        assertTrue(menu.findItem(itemId).isVisible());
        assertTrue(fragment.onContextItemSelected(new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the notification of the operation the service was started for, once it leaves RUNNING. */
    public static String finalNotice(ServiceController<OperationService> service) throws InterruptedException {
        int id = service.getIntent().getIntExtra(OperationService.EXTRA_OPERATION_ID, 0);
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

    /** Types the name into the New folder dialog, presses OK, and waits for the list to change or a toast. */
    public static void newFolder(Activity activity, String name) throws InterruptedException {
        List<String> before = titles(list(activity, R.id.container_directory));
        int toasts = ShadowToast.shownToastCount();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_create_dir));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.folder_hint),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.textLayout)).getHint()));
        ((EditText) dialog.findViewById(android.R.id.text1)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && titles(list(activity, R.id.container_directory)).equals(before) && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
