/*
 * List iterator over a vector split into a trie and a tail array. Positions below the trie's
 * offset come from a TrieIterator, and the rest come from tail, moving in either direction.
 */
package unnamed;

public final class PersistentVectorIterator extends BaseIterator {
	public final TrieIterator trieIterator;
	public final Object[] tail;

	public PersistentVectorIterator(int i, int i2, int i3, Object[] objArr, Object[] objArr2) {
		super(i, i2);
		this.tail = objArr2;
		// Rounds the second argument minus one down to a multiple of 32: 70 gives 64, so positions
		// 64–69 come from tail, and a start index beyond 64 is clamped to it.
		i2 = (i2 - 1) & -32;
		if (i > i2) {
			i = i2;
		}
		this.trieIterator = new TrieIterator(objArr, i, i2, i3);
	}

	@Override
	public final Object next() {
		if (hasNext()) {
			if (this.trieIterator.hasNext()) {
				this.index++;
				return this.trieIterator.next();
			}
			// Tail slots are counted from the trie offset: index 66 with offset 64 reads tail[2].
			int tailIndex = this.index - this.trieIterator.offset;
			this.index++;
			return this.tail[tailIndex];
		}
		ThrowHelpers.throwNoSuchElementDefault();
		return null;
	}

	@Override
	public final Object previous() {
		if (hasPrevious()) {
			if (this.index > this.trieIterator.offset) {
				this.index--;
				return this.tail[this.index - this.trieIterator.offset];
			}
			this.index--;
			return this.trieIterator.previous();
		}
		ThrowHelpers.throwNoSuchElementDefault();
		return null;
	}
}
