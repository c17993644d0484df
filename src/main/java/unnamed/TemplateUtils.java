package unnamed;

/** Joins text pieces for the callers that go on appending to them. */
public final class TemplateUtils {
    private TemplateUtils() {
    }

    public static StringBuilder concatToBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
