package unnamed;

import android.content.Context;

/**
 * One update check: where the newest version is read (requestType 5 for an XML file at url, 6 for
 * a JSON file at url, other types for a store) and the listener its result goes to (payload).
 */
public final class UpdateRequest {
    public final Context context;
    /**
     * Only context is fixed; the caller sets type, url and listener after construction.
     */
    public int requestType;
    public Object url;
    public Object payload;

    public UpdateRequest(Context context) {
        this.context = context;
    }
}
