/*
 * Holds a shared ISO-8859-1 charset constant and a mutable Payload reference.
 */
package unnamed;

import java.nio.charset.Charset;

public final class CharsetHolder {
    public static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
    public Payload buffer;
}
