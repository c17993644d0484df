/*
 * Growable double array whose first size slots are live; toArray copies only those slots.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleList extends ByteBuilder {
	public double[] values;
	public int size;

	@Override
	public final Object toArray() {
		return Arrays.copyOf(this.values, this.size);
	}

	@Override
	public final void ensureCapacity(int i) {
		int length;
		if (this.values.length < i) {
			// Grows to the larger of double the current length and the requested capacity: length
			// 4 and request 6 give 8, while request 20 gives 20.
			length = this.values.length * 2;
			this.values = Arrays.copyOf(this.values, i < length ? length : i);
		}
	}

	@Override
	public final int getSize() {
		return this.size;
	}
}
