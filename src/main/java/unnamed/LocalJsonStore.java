package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** JSON documents kept by name in the app's private preferences. */
public final class LocalJsonStore {
    public final SharedPreferences preferences;

    public LocalJsonStore(Context context) {
        // MODE_PRIVATE keeps the file to this app; every instance shares the same "json_store"
        // file.
        preferences = context.getSharedPreferences("json_store", Context.MODE_PRIVATE);
    }
}
