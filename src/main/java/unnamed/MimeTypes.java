package unnamed;

/** Matching of MIME types. */
public final class MimeTypes {
    private MimeTypes() {
    }

    /** Whether the type is the pattern, or one of the group a pattern like "image/*" stands for. */
    public static boolean matches(String pattern, String type) {
        if (type == null) {
            return false;
        }
        if (pattern.equals("*/*") || pattern.equals(type)) {
            return true;
        }
        return pattern.endsWith("/*") && type.startsWith(pattern.substring(0, pattern.length() - 1));
    }
}
