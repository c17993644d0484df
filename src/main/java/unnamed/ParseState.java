/*
 * Mutable scratch state for one parse: an insertion-ordered set of seen values, an
 * insertion-ordered map of entries, and the charset taken from ly0.a.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ParseState {
    public final LinkedHashSet seenValues = new LinkedHashSet<>();
    public final LinkedHashMap entries = new LinkedHashMap<>();
    public final Charset charset = ly0.a;
}
