/*
 * Random-access List that adds subListFrom, which returns another SubListView for a given start
 * index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface SubListView extends List, RandomAccess {
	public abstract SubListView subListFrom(int start);
}
