package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The transfers under way, by id. */
public final class TransferRegistry {
    /**
     * Concurrent map: threads may look up and drop transfers without a lock, but null ids and null
     * values are rejected.
     */
    public final Map<String, Object> map = new ConcurrentHashMap<>();

    /** Kind 1, the only kind this build holds: transfers of Wi-Fi share. */
    public TransferRegistry(int kind) {
    }

    public Object get(String id) {
        return map.get(id);
    }

    public void remove(String id) {
        map.remove(id);
    }

    public void clear() {
        map.clear();
    }
}
