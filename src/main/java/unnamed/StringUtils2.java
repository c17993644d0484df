package unnamed;

/** String joining helpers. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** The text without the white space at its ends. */
    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    public static String concat(String... parts) {
        // No separator is put between the parts: "a", "b", "c" give "abc".
        return String.join("", parts);
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** The text after the last delimiter, or the whole text when there is none. */
    public static String substringAfterLast(String text, char delimiter) {
        // lastIndexOf gives -1 without the delimiter, so the cut starts at 0; "a/b/c" with '/'
        // gives "c".
        return text.substring(text.lastIndexOf(delimiter) + 1);
    }

    /** The text after the last delimiter, or missing when there is none. */
    public static String substringAfterLastOr(char delimiter, String text, String missing) {
        int index = text.lastIndexOf(delimiter);
        // A delimiter at the very end gives an empty result, not missing.
        return index < 0 ? missing : text.substring(index + 1);
    }
}
