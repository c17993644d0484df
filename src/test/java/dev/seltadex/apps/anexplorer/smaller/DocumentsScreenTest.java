/*
 * Robolectric tests of the launcher screen. startLauncher builds DocumentsActivity from the
 * package's launch intent and makes it visible. pickRoot lays out the roots drawer list and clicks
 * the row whose title matches. settle steps the main looper while driving the drawer's slide so an
 * open or close finishes. One test opens the speed dial and runs its create-file action; the other
 * checks that picking a root closes the open drawer.
 */
package dev.seltadex.apps.anexplorer.smaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.leinardi.android.speeddial.FabWithLabelView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ui.ThemedSpeedDialView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CreateFileDialogFragment;

/** The launcher screen's speed-dial button and roots drawer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsScreenTest {

    static DocumentsActivity startLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (DocumentsActivity) Robolectric.buildActivity(DocumentsActivity.class, launch).setup().visible().get();
    }

    static void settle(DrawerLayout drawer) {
        // Each step idles 50 ms of main-looper time and calls computeScroll to move the drawer's
        // slide on. The 20 steps give one second in all.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    static void pickRoot(DocumentsActivity activity, String title) {
        ListView list = activity.findViewById(R.id.container_roots).findViewById(android.R.id.list);
        // A ListView has child rows only once it is measured and laid out; without a fixed 1080 by
        // 1920 size, getChildCount would be 0 here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(android.R.id.title)).getText().toString())) {
                // The click carries the row's position and adapter id, as a user's tap on that row
                // would.
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(title + " is not in the drawer");
    }

    @Test
    public void speedDialOpensItsActionsAndRunsThePickedOne() {
        // The external storage directory must exist before the launcher starts. The test fails if
        // it can neither be found nor made.
        assertTrue(Environment.getExternalStorageDirectory().isDirectory() || Environment.getExternalStorageDirectory().mkdirs());
        DocumentsActivity activity = startLauncher();
        pickRoot(activity, "Internal storage");
        ThemedSpeedDialView dial = activity.findViewById(R.id.fabs);
        assertFalse(dial.isOpen());

        dial.getMainFab().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dial.isOpen());
        ArrayList<View> found = new ArrayList<>();
        dial.findViewsWithText(found, activity.getString(R.string.menu_create_file), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(View.VISIBLE, found.get(0).getVisibility());

        // The action is the options menu's New file: its dialog opens and the dial closes.
        FabWithLabelView action = null;
        // This keeps the last action child of the dial. The text search above found exactly one
        // create-file view.
        for (int i = 0; i < dial.getChildCount(); i++) {
            if (dial.getChildAt(i) instanceof FabWithLabelView) {
                action = (FabWithLabelView) dial.getChildAt(i);
            }
        }
        action.getFab().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dial.isOpen());
        // The dialog fragment is found under the tag "create_file", and its dialog must be the one
        // showing.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("create_file") instanceof CreateFileDialogFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickingARootClosesTheOpenDrawer() {
        DocumentsActivity activity = startLauncher();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        pickRoot(activity, "Internal storage");
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
