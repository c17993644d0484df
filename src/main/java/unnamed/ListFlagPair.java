/*
 * Pairs a list with a boolean flag, both stored exactly as passed.
 */
package unnamed;

import java.util.List;

public final class ListFlagPair {
	public final List items;

	public final boolean enabled;

	public ListFlagPair(List list, boolean enabled) {
		this.items = list;
		this.enabled = enabled;
	}
}
