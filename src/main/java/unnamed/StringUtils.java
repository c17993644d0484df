package unnamed;

/** String helpers the screens call. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // Unlike StringMatchUtils.startsWith, a null text throws; a prefix longer than the text
        // gives false.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** Whether the two texts are the same, case aside when ignoreCase; two nulls are the same. */
    public static boolean equals(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
