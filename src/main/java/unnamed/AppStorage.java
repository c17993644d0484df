package unnamed;

import android.content.Context;

/** The app's own stores: the JSON documents it keeps for itself (cloud tokens among them). */
public final class AppStorage {
    public final LocalJsonStore jsonStore;

    public AppStorage(Context context) {
        // Each AppStorage makes its own LocalJsonStore over the given context.
        jsonStore = new LocalJsonStore(context);
    }
}
