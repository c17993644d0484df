/*
 * Pairs an attribute map with an entry list in final fields; EMPTY is one shared instance built
 * from the empty collections.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Metadata {
    public static final Metadata EMPTY;
    public final Map attributes;
    public final List entries;

    static {
        EMPTY = new Metadata(Collections.emptyMap(), Collections.emptyList());
    }

    public Metadata(Map attributes, List entries) {
        this.attributes = attributes;
        this.entries = entries;
    }
}
