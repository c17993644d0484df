package unnamed;

import android.content.Context;

/** A content file with the context its queries go through. */
public final class ContentSession {
    public final Context context;
    public final ContentUriFile file;

    /**
     * Both are stored as given, with no null check.
     */
    public ContentSession(Context context, ContentUriFile file) {
        this.context = context;
        this.file = file;
    }
}
