/*
 * Lazily builds and caches an entry collection, where each entry is an element with a count, and
 * derives array copying, equality, hashing, iteration and the string form from it. Membership and
 * equality read counts through a MultisetBase cast of this, so a subclass that is not a
 * MultisetBase fails those calls with a ClassCastException. The first getEntries call fixes the
 * cached collection: the shared EMPTY when the multiset is empty at that moment, otherwise an
 * EntryIterableView over this.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractMultiset extends AbstractCollectionBase implements Collection {
	public transient EntryCollection entries;
	public transient ElementSetView elementSet;
	public static final int NO_TAG;

	static {
		NO_TAG = 0;
	}

	public abstract EntryCollection createEntries();

	@Override
	public final int copyIntoArray(int offset, Object[] dst) {
		EntryCollection collection = getEntries();
		Iterator iterator = collection.iterator();
		int offset2 = offset;
		while (iterator.hasNext()) {
			CountedEntry entry;
			entry = (CountedEntry) iterator.next();
			Arrays.fill(dst, offset2, entry.getCount() + offset2, entry.element);
			offset2 += entry.getCount();
		}
		return offset2;
	}

	@Override
	public final AbstractImmutableList asList() {
		// The first result of super.asList is cached in elementSet and returned on later calls;
		// the cast means that result must be an ElementSetView.
		AbstractImmutableList list = elementSet;
		if (list == null) {
			list = super.asList();
			elementSet = (ElementSetView) list;
		}
		return list;
	}

	@Override
	public final boolean contains(Object object) {
		MultisetBase multiset = (MultisetBase) this;
		return multiset.backing.count(object) > 0;
	}

	@Override
	public final boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof AbstractMultiset)) {
			return false;
		}
		AbstractMultiset other = (AbstractMultiset) object;
		MultisetBase multiset = (MultisetBase) this;
		// Both the total size and the number of distinct entries are compared first. Then it is
		// enough to check that every entry of other has the same count here: with equal totals and
		// equal entry counts, this multiset cannot hold any element that other lacks.
		if (multiset.size() != other.size() || getEntries().size() != other.getEntries().size()) {
			return false;
		}
		Iterator iterator = other.getEntries().iterator();
		while (iterator.hasNext()) {
			CountedEntry entry = (CountedEntry) iterator.next();
			if (multiset.backing.count(entry.element) != entry.getCount()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode() {
		EntryCollection entries = getEntries();
		return HashUtils.hashOf(entries);
	}

	public final EntryCollection getEntries() {
		EntryCollection entries = this.entries;
		// Nothing in this class resets the cache, so a multiset that was empty at its first call
		// keeps EMPTY as its entries.
		if (entries == null) {
			if (isEmpty()) {
				entries = EmptyCollections.EMPTY;
			} else {
				entries = new EntryIterableView(this, 0);
			}
			this.entries = entries;
		}
		return entries;
	}

	@Override
	public final EntryIterator iterator() {
		return new EntryIteratorWrapper(getEntries().iterator());
	}

	@Override
	public final String toString() {
		return getEntries().toString();
	}
}
