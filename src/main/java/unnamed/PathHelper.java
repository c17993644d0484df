/*
 * Fills a folder field with its current value and a dropdown of suggestions. The suggestions are
 * the external storage root followed by its direct subfolders.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import dev.seltadex.apps.anexplorer.R;

import java.io.File;
import java.util.ArrayList;

/** The folder field of a server connection: this device's folder it serves, with the storage's folders offered. */
public final class PathHelper {
    private PathHelper() {
    }

    /**
     * The root comes first, then its subfolders in the order listFiles returns them, which is not
     * sorted.
     */
    public static void setPathWithSuggestions(Context context, AutoCompleteTextView view, String path, boolean filter) {
        ArrayList<String> folders = new ArrayList<>();
        File storage = Environment.getExternalStorageDirectory();
        folders.add(storage.getPath());
        // listFiles returns null when the root can't be listed, and then only the root is offered.
        File[] children = storage.listFiles(File::isDirectory);
        if (children != null) {
            for (File child : children) {
                folders.add(child.getPath());
            }
        }
        view.setAdapter(new ArrayAdapter<>(context, R.layout.item_spinner, folders));
        // The second argument controls filtering: false sets the text without filtering the
        // suggestions or opening the dropdown.
        view.setText(path, filter);
    }
}
