/*
 * Helpers for JSON text. One checks that a string's UTF-16 surrogates are correctly paired. The
 * other parses a string into a JsonNode through a shared ElementReader, with the reader's
 * strictness set before reading.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;

public abstract class JsonUtils {

    public static final ElementReader ELEMENT_ADAPTER;

    static {
        ELEMENT_ADAPTER = new ElementReader(0);
    }

    /**
     * Scans left to right. A high surrogate must be followed by a low surrogate, and the pair is
     * skipped together. For example, a high surrogate followed by a low surrogate passes, while a
     * lone low surrogate, or a high surrogate at the end of the string, returns false. An empty
     * string returns true.
     */
    public static boolean isWellFormedUtf16(String s) {
        int length = s.length();
        int index = 0;
        while (index != length) {
            char ch = s.charAt(index);
            int next = index + 1;
            if (!Character.isSurrogate(ch)) {
                index = next;
                continue;
            }

            if (Character.isLowSurrogate(ch) || next == length || !Character.isLowSurrogate(s.charAt(next))) {
                return false;
            }

            index += 2;
        }

        return true;
    }

    public static JsonNode parseJsonElement(String s) throws IOException {
        try {
            JsonTokenReader reader = new JsonTokenReader(new StringReader(s));
            reader.strictness = 2;
            return JsonUtils.ELEMENT_ADAPTER.read(reader);
        }
        catch(NumberFormatException e) {
            throw new IOException(e);
        }
    }
}
