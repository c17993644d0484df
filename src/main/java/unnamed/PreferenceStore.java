package unnamed;

import android.content.SharedPreferences;

/** Where a stored value such as a token is kept. */
public interface PreferenceStore {
    /**
     * Each implementer chooses which preferences file it returns.
     */
    SharedPreferences getPreferences();
}
