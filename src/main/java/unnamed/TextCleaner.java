package unnamed;

/** Keeps text that a notification shows within the length the system takes. */
public final class TextCleaner {
    /**
     * 5 * 1024 = 5120 characters.
     */
    private static final int MAX_LENGTH = 5 * 1024;

    private TextCleaner() {
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_LENGTH) {
            // Longer text keeps its first 5120 characters; null passes through.
            return text.subSequence(0, MAX_LENGTH);
        }
        return text;
    }
}
