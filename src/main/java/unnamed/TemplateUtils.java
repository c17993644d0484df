package unnamed;

/** Joins text pieces for the callers that go on appending to them. */
public final class TemplateUtils {
    private TemplateUtils() {
    }

    /**
     * A null first piece throws; a null later piece is appended as "null".
     */
    public static StringBuilder concatToBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /** One step of a data class's hash: (hash + the long's hash) times factor. */
    public static int mixLong(int hash, int factor, long value) {
        // mixLong(1, 31, 5L) gives (1 + 5) * 31 = 186; overflow wraps.
        return (hash + Long.hashCode(value)) * factor;
    }

    /** prefix, the value, then suffix, for the caller to go on appending to. */
    public static StringBuilder startBuilder(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
