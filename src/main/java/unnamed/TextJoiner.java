/*
 * Plain concatenation helpers that add no separators; a null part appears as "null".
 */
package unnamed;

/** Joins pieces of text. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String joinUrl(String scheme, String separator, String rest) {
        return scheme + separator + rest;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }
}
