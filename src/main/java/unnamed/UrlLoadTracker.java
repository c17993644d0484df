/*
 * Keeps one PlaylistBundle per url of a single UrlGroup and handles the exclusion of urls.
 * Excluding a url first tries to switch this group to another of its urls whose exclusion has
 * ended, and moves the tracker's primary url along when needed. Failing that, it searches every
 * group of the PlaylistTracker for a current url that is not excluded and loads it as the new
 * primary.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;

public final class UrlLoadTracker
{

    public final PlaylistTracker tracker;
    public final UrlGroup urlGroup;
    public final HashMap bundles;

    public UrlLoadTracker(PlaylistTracker playlistTracker, UrlGroup group)
    {
        tracker = playlistTracker;
        urlGroup = group;
        HashMap map = new HashMap();
        // Iterates a copy of the key set; a key whose url is null fails the null check, and two
        // keys with equal urls leave only the later bundle in the map.
        Iterator iterator = EntryCollection.copyOf(group.urlsByKey.keySet()).unmodifiableIterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            String s = (String)iterator.next();
            Uri uri = (Uri)urlGroup.urlsByKey.get(s);
            uri.getClass();
            map.put(uri, new PlaylistBundle(tracker, uri, s));
        } while (true);
        bundles = map;
    }

    // Excludes the url for the given time, then tries to switch to another usable url.
    public final boolean excludeUrl(Uri uri, long l)
    {
        PlaylistBundle bundle = (PlaylistBundle)MapLookup.get(bundles, uri, uri);
        bundle.getClass();
        // Example: l 30000 at elapsed time 1000 excludes the url through 31000 inclusive, which
        // matches isExcluded's test of l <= excludeUntilMs.
        bundle.excludeUntilMs = SystemClock.elapsedRealtime() + l;
        long now = SystemClock.elapsedRealtime();
        for (Iterator iterator = bundles.values().iterator(); iterator.hasNext();)
        {
            PlaylistBundle candidate = (PlaylistBundle)iterator.next();
            String s = candidate.key;
            // Picks the first bundle, in HashMap iteration order, that is not the current key and
            // whose exclusion has expired.
            if (!s.equals(urlGroup.currentKey) && now > candidate.excludeUntilMs)
            {
                Uri uri1 = urlGroup.currentUrl();
                ErrorLogger.checkStateNoMessage(urlGroup.urlsByKey.containsKey(s));
                urlGroup.currentKey = s;
                if (uri1.equals(tracker.primaryUrl))
                {
                    tracker.switchPrimaryUrl(candidate.url);
                }
                PlaylistBundle previous = (PlaylistBundle)bundles.get(uri1);
                previous.getClass();
                // The selected flag passes from the previous current bundle, which is then
                // cleared.
                candidate.selected = previous.selected;
                previous.selected = false;
                return true;
            }
        }

        // No other usable url exists in this group; when the primary belongs to another url,
        // nothing more needs to change.
        if (tracker.primaryUrl != null && !uri.equals(tracker.primaryUrl))
        {
            return true;
        }
        ReadOnlyList groups = tracker.urlGroups;
        now = SystemClock.elapsedRealtime();
        for (int i = 0; i < groups.size(); i++)
        {
            Uri uri2 = ((UrlGroup)groups.get(i)).currentUrl();
            UrlLoadTracker trackChanger = (UrlLoadTracker)tracker.trackersByUrl.get(uri2);
            trackChanger.getClass();
            // Each group's current url must have a tracker; the first url not excluded at now
            // becomes primary, and its resolved url is loaded.
            if (!trackChanger.isExcluded(uri2, now))
            {
                tracker.primaryUrl = uri2;
                Uri uri3 = tracker.resolveUrl(uri2);
                PlaylistBundle target = (PlaylistBundle)MapLookup.get(trackChanger.bundles, uri2, uri2);
                target.getClass();
                target.loadPlaylist(uri3);
                return true;
            }
        }

        return false;
    }

    public final PlaylistSnapshot getPlaylistSnapshot(Uri uri)
    {
        PlaylistBundle bundle = (PlaylistBundle)MapLookup.get(bundles, uri, uri);
        bundle.getClass();
        return bundle.snapshot;
    }

    public final boolean isExcluded(Uri uri, long l)
    {
        PlaylistBundle bundle = (PlaylistBundle)MapLookup.get(bundles, uri, uri);
        bundle.getClass();
        return l <= bundle.excludeUntilMs;
    }

    public final void updatePlaylist(boolean flag, Uri uri)
    {
        PlaylistBundle bundle = (PlaylistBundle)MapLookup.get(bundles, uri, uri);
        bundle.getClass();
        // The passed uri only locates the bundle; the bundle's own url is loaded, or its reload
        // url when flag is true.
        uri = bundle.url;
        if (flag)
        {
            uri = bundle.getReloadUrl();
        }
        bundle.loadPlaylist(uri);
    }
}
