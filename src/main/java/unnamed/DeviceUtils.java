package unnamed;

/** Small helpers for text and resources. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The parts joined by the separator. */
    public static String join(String separator, String... parts) {
        return String.join(separator, parts);
    }

    /** The prefix followed by the value's text. */
    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    public static void closeAutoCloseable(AutoCloseable closeable) throws Exception {
        closeable.close();
    }

    public static String concatClass(Class<?> type, String prefix) {
        return prefix + type;
    }

    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }

    public static String concatPair(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    public static String concatTriple(int first, int second, String prefix, String middle, String suffix) {
        return prefix + first + middle + second + suffix;
    }

    public static void closeResource(AutoCloseable closeable) throws Exception {
        closeable.close();
    }
}
