package unnamed;

import java.util.Collections;
import java.util.Set;

/** Sets shared by their callers. */
public final class SharedSets {
    /** The empty set a caller starts from. */
    public static final Set DEFAULT = Collections.emptySet();

    private SharedSets() {
    }
}
