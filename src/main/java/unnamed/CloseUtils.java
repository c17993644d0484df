/*
 * Closes a resource if present, swallowing any exception its close throws.
 */
package unnamed;

public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
