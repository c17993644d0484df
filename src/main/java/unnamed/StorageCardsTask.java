package unnamed;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Variant 1 of PdfStartTask, written once more until that merged class (its variant 0 starts the PDF
 * viewer, which stays out) comes in: the storage cards of CleanMemoryFragment, read from the roots on
 * the loading thread. Its RootsBroadcaster is RootsRepository (with the RootsCache's authority roots),
 * its DocumentInfo2 roots are RootInfo, its transfer root with the queue's count is the playlist root
 * and its server root the web transfer root. Left out: the roots no provider of the build serves
 * (device, rooted, connected, USB and extra roots), the settings that hide roots (the build
 * has none), the restricted mode, and the header and compact cards that the absent PdfFinishTask
 * would lay out: a card is its root.
 */
public final class StorageCardsTask {
    private StorageCardsTask() {
    }

    /**
     * Replaces the fragment's items whole: primary roots first, then secondary ones.
     */
    public static void load(CleanMemoryFragment cleanMemoryFragment) {
        // A detached fragment or an inactive activity skips the rebuild.
        if (!cleanMemoryFragment.isAdded() || !ActivityStates.isActive(cleanMemoryFragment.getActivity())) {
            return;
        }
        RootsRepository roots = cleanMemoryFragment.getRoots();
        RootsCache cache = roots.getRootsCache();
        RootInfo m = cache.getPrimaryRoot();
        Collection<RootInfo> d = cache.authorityRoots.get("dev.seltadex.apps.anexplorer.cloudstorage.documents");
        Collection<RootInfo> l = cache.authorityRoots.get("dev.seltadex.apps.anexplorer.networkstorage.documents");
        RootInfo h = roots.playlistRoot;
        RootInfo s = roots.transferRoot;
        RootInfo t = roots.receiveRoot;
        // Primary roots, in display order: primary, promo (not for pro).
        ArrayList<RootInfo> arrayList5 = new ArrayList<>();
        if (m != null) {
            arrayList5.add(m);
        }
        // The promo root is listed only while it has a title and pro is not unlocked.
        if (roots.proRoot.title != null && !AdsVisibility.isProUnlocked()) {
            arrayList5.add(roots.proRoot);
        }
        // Secondary roots, in order: playlist, network, cloud, web server, receive.
        ArrayList<RootInfo> arrayList6 = new ArrayList<>();
        if (h.title != null) {
            // The playlist root appears only while the queue holds items, and its summary is
            // overwritten with that count.
            int queueSize = DocumentsApplication.instance.playlist.size();
            if (queueSize > 0) {
                // Only counts above 0 reach here; a queue of 3 gives the plural form for 3.
                h.summary = StringResources.getQuantityString(cleanMemoryFragment.getContext(), R.plurals.queue_count, R.string.empty, queueSize);
                arrayList6.add(h);
            }
        }
        // Network roots come before cloud roots, each in the order the cache holds them.
        arrayList6.addAll(l);
        arrayList6.addAll(d);
        // The web transfer root is listed only while the web server runs.
        if (PreferenceUtils.isWebServerRunning(cleanMemoryFragment.getContext()) && s.title != null) {
            arrayList6.add(s);
        }
        // The receive root is listed only while the receive service runs.
        if (WifiShareNotifier.isReceiveServiceRunning(cleanMemoryFragment.getContext()) && t != null) {
            arrayList6.add(t);
        }
        // The list is swapped under the items lock, so readers that hold that lock never see it
        // half filled.
        synchronized (cleanMemoryFragment.items) {
            cleanMemoryFragment.items.clear();
            cleanMemoryFragment.items.addAll(arrayList5);
            cleanMemoryFragment.items.addAll(arrayList6);
        }
    }
}
