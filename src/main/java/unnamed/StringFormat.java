package unnamed;

/** Builds text from parts. */
public final class StringFormat {
    private StringFormat() {
    }

    /**
     * No separator is added, so the path must bring its own leading slash.
     */
    public static String joinPath(String host, String path) {
        return host + path;
    }

    /** The message naming a value out of its range, to which the range itself is appended. */
    public static String formatRange(int value, String prefix, String suffix) {
        // formatRange(5, "value ", " not in ") gives "value 5 not in ".
        return prefix + value + suffix;
    }

    /** The text followed by the suffix; a null text reads "null". */
    public static String concat(String text, String suffix) {
        return text + suffix;
    }
}
