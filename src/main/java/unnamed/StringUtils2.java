package unnamed;

/** String joining helpers. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
