package unnamed;

public abstract class Checks {
    /**
     * Always throws; it never returns normally.
     */
    public static final void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Always throws: the message followed by the range the value should lie in. */
    public static final void failWithRange(String message, kotlin.ranges.IntRange range) {
        throw new IllegalArgumentException(message + range);
    }
}
