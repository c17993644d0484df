package unnamed;

/** Name and path string helpers. */
public final class NameUtils {
    private NameUtils() {
    }

    /** The text after the last separator, or missing when the name has none. */
    public static String getExtension(char separator, String name, String missing) {
        int index = name.lastIndexOf(separator);
        // Example: ('.', "a.tar.gz", "") gives "gz"; "a." gives "".
        return index == -1 ? missing : name.substring(index + 1);
    }

    public static int indexOf(String text, char c, int from, boolean ignoreCase, int mask) {
        if (!ignoreCase) return text.indexOf(c, from);
        // A negative from starts at 0, as String.indexOf does on the case-sensitive path.
        for (int i = Math.max(from, 0); i < text.length(); i++) {
            if (Character.toLowerCase(text.charAt(i)) == Character.toLowerCase(c)) return i;
        }
        return -1;
    }

    /** The text before the last separator, or missing when the text has none. */
    public static String substringBeforeLast(char separator, String text, String missing) {
        int index = text.lastIndexOf(separator);
        // Example: ('/', "a/b/c", "") gives "a/b".
        return index == -1 ? missing : text.substring(0, index);
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }
}
