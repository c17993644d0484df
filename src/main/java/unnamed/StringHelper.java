package unnamed;

/** Cuts text for the callers that know its fixed head and tail lengths. */
public final class StringHelper {
    private StringHelper() {
    }

    /** The text from start, less its last tailLength characters. */
    public static String slice(int tailLength, int start, String text) {
        // slice(1, 1, "[abc]") gives "abc"; a text shorter than start plus tailLength throws.
        return text.substring(start, text.length() - tailLength);
    }
}
