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
}
