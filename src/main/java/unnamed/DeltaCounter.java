/*
 * Mutable holder for a single int, with equals, hashCode and toString built only from that count.
 */
package unnamed;

public final class DeltaCounter {

	/**
	 * equals and hashCode read this field, so changing it while the object is a hash key breaks
	 * lookups.
	 */
	public int count;

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof DeltaCounter)) {
			return false;
		}
		DeltaCounter it = (DeltaCounter) other;
		return count == it.count;
	}

	@Override
	public final int hashCode() {
		return Integer.hashCode(count);
	}

	@Override
	public final String toString() {
		return StringFormatter.finish(new StringBuilder("DeltaCounter(count="), this.count, ')');
	}
}
