package unnamed;

/** Prefix and suffix tests with optional case folding; a null text matches nothing. */
public final class StringMatchUtils {
    private StringMatchUtils() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        if (text == null) return false;
        // regionMatches gives false, not an exception, when the prefix is longer than the text.
        return ignoreCase ? text.regionMatches(true, 0, prefix, 0, prefix.length()) : text.startsWith(prefix);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        if (text == null) return false;
        // A suffix longer than the text gives a negative offset, which regionMatches answers with
        // false.
        return ignoreCase ? text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length())
                : text.endsWith(suffix);
    }
}
