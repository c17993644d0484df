package unnamed;

import android.net.Uri;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedDeque;

/** The media played last, newest first: each entry keeps where its media stopped. */
public final class PlaybackHistory {
    public final ConcurrentLinkedDeque<PlaybackPositionInfo> entries = new ConcurrentLinkedDeque<>();

    /** Puts the entry first; an entry already held moves there. */
    public void add(PlaybackPositionInfo info) {
        // remove matches by equals, which PlaybackPositionInfo leaves as identity. Only the same
        // object moves; a new object for the same uri is added alongside.
        entries.remove(info);
        entries.addFirst(info);
    }

    /** Appends entries read back from storage, keeping their order. */
    public void addAll(Collection<PlaybackPositionInfo> items) {
        // Restored entries go after the ones already held.
        entries.addAll(items);
    }

    /** The entry of this uri, or null. */
    public PlaybackPositionInfo findPosition(Uri uri) {
        String key = uri.toString();
        // Returns the first match, which is the newest one.
        for (PlaybackPositionInfo info : entries) {
            if (key.equals(info.getUri())) {
                return info;
            }
        }
        return null;
    }
}
