package unnamed;

import android.util.SparseArray;

/**
 * Types of events that can be overridden.
 */
public enum OverrideEventType {
    NOT_SET,
    EVENT_OVERRIDE;

    static {
        // The map is local and discarded, so the codes 0 and 5 are not kept anywhere.
        SparseArray values = new SparseArray<>();
        values.put(0, NOT_SET);
        values.put(5, EVENT_OVERRIDE);
    }

    OverrideEventType() {
    }
}
