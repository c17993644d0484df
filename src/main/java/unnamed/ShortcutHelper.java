/*
 * Static pass-throughs: one sets the content MIME types on an EditorInfo, and the other adds a
 * list of dynamic shortcuts to a ShortcutManager.
 */
package unnamed;

import android.content.pm.ShortcutManager;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public abstract class ShortcutHelper {

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void addDynamicShortcuts(ShortcutManager shortcutManager, List shortcutInfoList) {
        shortcutManager.addDynamicShortcuts(shortcutInfoList);
    }
}
