/*
 * Decides, when a playlist load fails, whether to blacklist that URL for a while. It counts the
 * blacklisted variants of the failing URL's playlist and the blacklisted media playlists of the
 * tracker. It passes those counts and the error to DurationHolder.compute and blacklists the URL
 * for the returned duration.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;

public final class PlaylistErrorListener implements LoadErrorListener {
    public final PlaylistTracker tracker;

    public PlaylistErrorListener(PlaylistTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void unregister() {
        tracker.listeners.remove(this);
    }

    @Override
    public boolean onLoadError(Uri url, LoadErrorInfo loadErrorInfo, boolean forceRetry) {
        PlaylistTracker tracker = this.tracker;
        HashMap bundles = tracker.bundles;

        // Counting happens only while primarySnapshot is null; otherwise nothing is blacklisted
        // and false is returned.
        if (tracker.primarySnapshot == null) {
            // One timestamp is taken so every blacklist check below is measured against the same
            // instant.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            PlaylistBundle bundle = (PlaylistBundle) bundles.get(url);
            // The failing URL must already have a bundle; if it has none, getClass() throws
            // NullPointerException.
            bundle.getClass();

            MediaPlaylist snapshot = bundle.snapshot;
            int totalSnapshotCount = snapshot.variants.size();
            // The variant URLs are iterated over a copy, and a URL with no bundle counts as not
            // blacklisted.
            Iterator variantIterator = ListSnapshots.copyOf(snapshot.variants.values()).iterator();

            int blacklistedPlaylistCount = 0;

            while (variantIterator.hasNext()) {
                Uri variantUrl = (Uri) variantIterator.next();
                PlaylistBundle variantBundle = (PlaylistBundle) bundles.get(variantUrl);
                boolean isBlacklisted = false;

                if (variantBundle != null) {
                    isBlacklisted = variantBundle.isBlacklisted(variantUrl, elapsedRealtime);
                }

                if (isBlacklisted) {
                    blacklistedPlaylistCount++;
                }
            }

            int primarySnapshotCount = tracker.mediaPlaylists.size();
            ReadOnlyListIterator playlistIterator = tracker.mediaPlaylists.listIterator(0);
            int totalBlacklistedCount = 0;

            while (playlistIterator.hasNext()) {
                MediaPlaylist playlist = (MediaPlaylist) playlistIterator.next();
                if (tracker.isPlaylistBlacklisted(playlist, elapsedRealtime)) {
                    totalBlacklistedCount++;
                }
            }

            PlaylistCounts counts = new PlaylistCounts(totalSnapshotCount, blacklistedPlaylistCount, primarySnapshotCount, totalBlacklistedCount);
            tracker.config.getClass();

            ExclusionDecision exclusionDecision = DurationHolder.compute(counts, loadErrorInfo);

            if (exclusionDecision != null) {
                PlaylistBundle mediaPlaylistBundle = (PlaylistBundle) bundles.get(url);
                if (mediaPlaylistBundle != null) {
                    // The return value comes from the bundle's blacklist call, so a null decision
                    // or a URL whose bundle is gone yields false.
                    return mediaPlaylistBundle.blacklist(url, exclusionDecision.durationMs);
                }
            }
        }
        return false;
    }
}
