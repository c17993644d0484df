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

    public static void load(CleanMemoryFragment cleanMemoryFragment) {
        // A detached fragment or an inactive activity skips the rebuild.
        if (!cleanMemoryFragment.isAdded() || !ActivityStates.isActive(cleanMemoryFragment.getActivity())) {
            return;
        }
        RootsRepository roots = cleanMemoryFragment.getRoots();
        RootsCache cache = roots.getRootsCache();
        RootInfo primaryRoot = cache.getPrimaryRoot();
        // Both authorities need an entry in the cache: addAll below throws on a null collection.
        Collection<RootInfo> cloudRoots = cache.authorityRoots.get("dev.seltadex.apps.anexplorer.cloudstorage.documents");
        Collection<RootInfo> networkRoots = cache.authorityRoots.get("dev.seltadex.apps.anexplorer.networkstorage.documents");
        RootInfo playlistRoot = roots.playlistRoot;
        RootInfo transferRoot = roots.transferRoot;
        RootInfo receiveRoot = roots.receiveRoot;
        // Primary roots, in display order: primary, promo (not for pro).
        ArrayList<RootInfo> primaryRoots = new ArrayList<>();
        if (primaryRoot != null) {
            primaryRoots.add(primaryRoot);
        }
        // The promo card appears only when the pro root has a title and pro isn't unlocked.
        if (roots.proRoot.title != null && !AdsVisibility.isProUnlocked()) {
            primaryRoots.add(roots.proRoot);
        }
        // Secondary roots, in order: playlist, network, cloud, web server, receive.
        ArrayList<RootInfo> secondaryRoots = new ArrayList<>();
        // playlistRoot and transferRoot must be non-null, unlike receiveRoot, which is checked; a
        // root without a title is left out.
        if (playlistRoot.title != null) {
            // The playlist root appears only while the queue holds items, and its summary is
            // overwritten with that count.
            int queueSize = DocumentsApplication.instance.playlist.size();
            if (queueSize > 0) {
                // The shared root object is changed in place, so every holder of playlistRoot sees
                // the new count.
                playlistRoot.summary = StringResources.getQuantityString(cleanMemoryFragment.getContext(), R.plurals.queue_count, R.string.empty, queueSize);
                secondaryRoots.add(playlistRoot);
            }
        }
        secondaryRoots.addAll(networkRoots);
        secondaryRoots.addAll(cloudRoots);
        // The web transfer card appears only while the web server runs.
        if (PreferenceUtils.isWebServerRunning(cleanMemoryFragment.getContext()) && transferRoot.title != null) {
            secondaryRoots.add(transferRoot);
        }
        if (WifiShareNotifier.isReceiveServiceRunning(cleanMemoryFragment.getContext()) && receiveRoot != null) {
            secondaryRoots.add(receiveRoot);
        }
        // The list is swapped under the items lock, so readers that hold that lock never see it
        // half filled.
        synchronized (cleanMemoryFragment.items) {
            // A root that has disappeared drops off at the next load, because the list is rebuilt
            // from scratch.
            cleanMemoryFragment.items.clear();
            cleanMemoryFragment.items.addAll(primaryRoots);
            cleanMemoryFragment.items.addAll(secondaryRoots);
        }
    }
}
