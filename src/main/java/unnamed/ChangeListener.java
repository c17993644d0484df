package unnamed;

/**
 * Callback set for changes to a list: inserts, removals, moves, range changes, updates and full
 * resets.
 */
public interface ChangeListener {
	void onItemInserted(int i, Object obj);
	void onItemRemoved(Object obj);
	void onItemMoved(int i, int i2, int i3);
	void onRangeChanged(int i, int i2);
	void onDataReset();
	void onItemUpdated(int i, Object obj);
}
