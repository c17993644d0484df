/*
 * Reports true for null, empty or whitespace-only text, and false otherwise.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class StringBlankUtils {
    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
