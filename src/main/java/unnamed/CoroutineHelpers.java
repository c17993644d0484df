package unnamed;

import android.view.MenuItem;

/** Menu helpers of the list screens. */
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    /** Shows or hides the item; a menu without it is left as it is. */
    public static void setMenuItemVisible(MenuItem item, boolean visible) {
        // A null item, as findItem gives for an absent id, is skipped.
        if (item != null) {
            item.setVisible(visible);
        }
    }
}
