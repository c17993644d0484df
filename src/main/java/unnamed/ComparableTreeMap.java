/*
 * Wraps a TreeMap whose keys are NameTypeKey and gives it an ordering, equality and a hash. The
 * ordering compares entry counts first, then the keys pairwise by owner name and then by
 * descriptor, and finally the deep hash of the values. A null map counts as size 0. equals accepts
 * only the exact class and uses the same comparison, so it agrees with compareTo.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/* Comparable wrapper for TreeMap. */
public final class ComparableTreeMap implements Cloneable, Comparable {
	public final TreeMap map;

	@Override
	public final int compareTo(Object other) {
		return compareContents((ComparableTreeMap) other);
	}

	/**
	 * Example: sizes 2 and 3 give -1 without reading any keys. With equal sizes the keys are
	 * walked in each map's sorted order, and the first pair that differs by owner name, or else by
	 * descriptor, decides the result. When every key pair matches, the values count only through
	 * Integer.compare of their deep hash codes.
	 */
	public final int compareContents(ComparableTreeMap other) {
		if (this != other) {
			TreeMap map2 = this.map;
			int thisSize = map2 == null ? 0 : map2.size();
			TreeMap map3 = other.map;
			int otherSize = map3 == null ? 0 : map3.size();
			if (thisSize < otherSize) {
				return -1;
			}
			if (thisSize > otherSize) {
				return 1;
			}
			if (thisSize != 0) {
				if (map2 == null) {
					map2 = new TreeMap((Map) map2);
				}
				if (map3 == null) {
					map3 = new TreeMap((Map) map3);
				}

				Iterator iterator = map2.keySet().iterator();
				Iterator iterator2 = map3.keySet().iterator();
				while (iterator.hasNext()) {
					NameTypeKey key = (NameTypeKey) iterator.next();
					// Because the sizes are equal, iterator2 has one key for each key taken from
					// iterator.
					NameTypeKey otherKey = (NameTypeKey) iterator2.next();
					String name = key.owner.getName();
					String name2 = otherKey.owner.getName();
					int compareTo = name.compareTo(name2);
					if (compareTo == 0) {
						compareTo = key.descriptor.compareTo(otherKey.descriptor);
					}
					if (compareTo != 0) {
						return compareTo;
					}
				}
				return Integer.compare(Arrays.deepHashCode(map2.values().toArray()), Arrays.deepHashCode(map3.values().toArray()));
			}
		}
		return 0;
	}

	@Override
	public final Object clone() {
        // The copy is shallow, so keys and values are shared. Since the map is passed as a plain
        // Map, the new TreeMap orders its keys naturally.
        return new ComparableTreeMap(new TreeMap((Map) map));
    }

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		return other != null && ComparableTreeMap.class == other.getClass() && compareContents((ComparableTreeMap) other) == 0;
	}

	@Override
	public final int hashCode() {
		SortedMap map2 = this.map;
		if (map2 == null) {
			return 31;
		}
		// A null map hashes to 31. Otherwise the result is (keySet hash + 31) * 31 + deep hash of
		// the values; for example, a key set hash of 5 and a values hash of 7 give 36 * 31 + 7 =
		// 1123.
		int keysHash = (map2.keySet().hashCode() + 31) * 31;
		return Arrays.deepHashCode(map2.values().toArray()) + keysHash;
	}

	@Override
	public final String toString() {
        return map.toString();
    }

	/**
	 * Starts with an empty TreeMap, so map is non-null for instances built this way.
	 */
	public ComparableTreeMap() {
		this(new TreeMap());
	}

	public ComparableTreeMap(TreeMap treeMap) {
		map = treeMap;
	}
}
