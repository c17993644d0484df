/*
 * Writes a string through a ServiceHelper only when it differs from the last value written, and
 * keeps that last value in the helper's handler field.
 */
package unnamed;

import java.util.Objects;

public final class PersistedStringStore {
    public final PreferenceStore preferences;
    public final ServiceHelper valueStore;

    public PersistedStringStore(PreferenceStore preferences, ResourceStore valueStore) {
        this.preferences = preferences;
        this.valueStore = new ServiceHelper(valueStore);
    }

    public final void setValueIfChanged(String value) {
        var cache = this.valueStore;
        // The compare and the write run under the helper's lock, so concurrent calls with the same
        // new value write it once. Null equals null, so a repeated null is skipped.
        synchronized (cache) {
            if (!Objects.equals((String) cache.handler, value)) {
                ServiceHelper.writeSessionId((ResourceStore) cache.store, value, (String) cache.listener);
                cache.handler = value;
            }
        }
    }
}
