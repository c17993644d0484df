package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The roots the documents providers report, kept per authority in the order they were loaded. */
public final class RootsCache {
    public final Map<String, List<RootInfo>> authorityRoots = new LinkedHashMap<>();

    public synchronized void update(String authority, List<RootInfo> roots) {
        authorityRoots.put(authority, new ArrayList<>(roots));
    }

    public synchronized Collection<RootInfo> getAll() {
        ArrayList<RootInfo> all = new ArrayList<>();
        for (List<RootInfo> roots : authorityRoots.values()) {
            all.addAll(roots);
        }
        return all;
    }

    /** The device's own storage: the external storage provider's primary root, or null before it is read. */
    public synchronized RootInfo getPrimaryRoot() {
        for (RootInfo root : getAll()) {
            if (root.isStorageRoot() && "primary".equals(root.rootId)) {
                return root;
            }
        }
        return null;
    }

    /** The root the launcher opens at start: the home root where there is one, else the primary storage. */
    public synchronized RootInfo getDefaultRoot() {
        for (RootInfo root : getAll()) {
            if (root.isHomeRoot()) {
                return root;
            }
        }
        return getPrimaryRoot();
    }
}
