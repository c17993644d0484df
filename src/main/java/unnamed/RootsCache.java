package unnamed;

import com.google.common.collect.ListMultimap;
import com.google.common.collect.MultimapBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The roots the documents providers report, kept per authority in the order they were loaded. */
public final class RootsCache {
    /** An authority without roots gives an empty list. */
    public final ListMultimap<String, RootInfo> authorityRoots = MultimapBuilder.linkedHashKeys().arrayListValues().build();

    public synchronized void update(String authority, List<RootInfo> roots) {
        // Drops the authority's old roots; an empty list removes the key altogether.
        authorityRoots.replaceValues(authority, roots);
    }

    public synchronized Collection<RootInfo> getAll() {
        // A copy, so callers can iterate while another thread updates the cache.
        return new ArrayList<>(authorityRoots.values());
    }

    /** The storage roots of the external storage provider; the home root among them when asked. */
    public synchronized ArrayList<RootInfo> getStorageRoots(boolean withHome) {
        ArrayList<RootInfo> roots = new ArrayList<>();
        for (RootInfo root : authorityRoots.get(RootInfo.EXTERNAL_STORAGE_AUTHORITY)) {
            // && binds tighter than ||: a storage root always passes, home only when withHome.
            if (root.isStorageRoot() || withHome && root.isHomeRoot()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The roots of USB storage. */
    public synchronized List<RootInfo> getExternalRoots() {
        return new ArrayList<>(authorityRoots.get("dev.seltadex.apps.anexplorer.usbstorage.documents"));
    }

    /** The roots of the extra documents provider. */
    public synchronized List<RootInfo> getExtraRoots() {
        return new ArrayList<>(authorityRoots.get(RootsRepository.EXTRA_DOCUMENTS_AUTHORITY));
    }

    /** The device's own storage: the external storage provider's primary root, or null before it is read. */
    public synchronized RootInfo getPrimaryRoot() {
        // Java monitors are reentrant, so calling synchronized getAll from here does not block.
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
            // With more than one home root, the first in loading order is returned.
            if (root.isHomeRoot()) {
                return root;
            }
        }
        return getPrimaryRoot();
    }
}
