/*
 * Decoder cursor over an EntryList whose element keys are decimal indices. next() hands out 0
 * through count-1 and then -1. currentElement parses a key back into a list position.
 */
package unnamed;

public final class EntryCursor extends TypeNode {
	public final EntryList entries;
	public final int count;
	/**
	 * Starts at -1 so that the first next() returns 0.
	 */
	public int index = -1;

	public EntryCursor(Json json, EntryList entryList) {
		super(json, null);
		this.entries = entryList;
		// The count is fixed here, so items added to the list later are never visited.
		this.count = entryList.items.size();
	}

	@Override
	public final JsonElement currentElement(String str) {
		return (JsonElement) this.entries.items.get(Integer.parseInt(str));
	}

	@Override
	public final String resolveKey(SerialDescriptor serialDescriptor, int i) {
		return String.valueOf(i);
	}

	@Override
	public final JsonElement getEntries() {
		return this.entries;
	}

	@Override
	public final int next(SerialDescriptor serialDescriptor) {
		if (this.index < this.count - 1) {
			this.index++;
			return this.index;
		}
		return -1;
	}
}
