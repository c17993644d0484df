package dev.seltadex.apps.anexplorer.files;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reads and clicks the rows of the program's lists, as the files tests do. */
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
}
