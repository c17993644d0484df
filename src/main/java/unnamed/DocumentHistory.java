package unnamed;

import android.util.Pair;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedDeque;

/** The documents opened last, newest first: each entry pairs a document's uri with the page it was left at. */
public final class DocumentHistory {
    public final ConcurrentLinkedDeque<Pair<String, Integer>> entries = new ConcurrentLinkedDeque<>();

    /** Puts the entry first. */
    public void add(Pair<String, Integer> entry) {
        // Removing first keeps a pair only once. The pair equals only one with the same uri and
        // page, so the same uri at another page stays as a separate entry.
        entries.remove(entry);
        entries.addFirst(entry);
    }

    /** Appends entries, keeping their order. */
    public void addAll(Collection<Pair<String, Integer>> items) {
        // Added at the back, without the duplicate removal that add does.
        entries.addAll(items);
    }
}
