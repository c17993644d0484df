package dev.seltadex.apps.anexplorer.files;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as a device would (the Application from the manifest, then its launcher
 * activity), and reads and clicks the rows of its lists.
 */
final class FilesTestSupport {
    private FilesTestSupport() {
    }

    static Activity startLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().visible().get();
    }

    /** The list shown in the screen's container (the roots drawer or the directory). */
    static ListView list(Activity activity, int container) {
        return activity.findViewById(container).findViewById(android.R.id.list);
    }

    /** The rows' titles, once the list is laid out on a phone-sized screen. */
    static List<String> titles(ListView list) {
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
    static void click(ListView list, String title) {
        int position = titles(list).indexOf(title);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
