package unnamed;

/** Small helpers for text and resources. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The prefix followed by the value's text. */
    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    public static void closeAutoCloseable(AutoCloseable closeable) throws Exception {
        closeable.close();
    }
}
