/*
 * Holds ordered entries and an ordered pending set next to a shared lock object and a volatile
 * closed flag, and offers a helper that closes a resource and logs failures instead of throwing
 * them.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceTracker {
    public final LinkedHashMap entries;
    public final LinkedHashSet pending;
    public volatile boolean closed;
    public final LockHolder lock;

    public ResourceTracker() {
        this.lock = new LockHolder(6);
        this.entries = new LinkedHashMap();
        this.pending = new LinkedHashSet();
    }

    public static void closeQuietly(AutoCloseable closeable) {
        try {
            // Null is skipped, and any Exception from closing goes to ErrorLogger rather than the
            // caller; Errors still propagate.
            if (closeable != null) CloseUtils.close(closeable);
        } catch (Exception e) {
            ErrorLogger.handleException(e);
        }
    }
}
