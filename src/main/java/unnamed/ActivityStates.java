package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Shared activity state helpers. */
public final class ActivityStates {
    public static final Set defaultStates = Collections.unmodifiableSet(new HashSet());

    private ActivityStates() {
    }
}
