/*
 * Boxed long whose public value field callers change in place; the Number conversions, comparison,
 * equality and hash all read its current value.
 */
package unnamed;

public final class MutableLong extends Number implements Comparable<MutableLong>
{
    /**
     * Changing value while the object sits in a hash-based collection changes its hashCode.
     */
    public long value;
    
    @Override
    public int compareTo(final MutableLong mutableLong) {
        final long value = this.value;
        final long otherValue = mutableLong.value;
        if (value == otherValue) {
            return 0;
        }
        // Uses explicit comparisons instead of subtraction, so e.g. Long.MIN_VALUE against 1 still
        // gives -1.
        if (value < otherValue) {
            return -1;
        }
        return 1;
    }
    
    @Override
    public double doubleValue() {
        return (double)this.value;
    }
    
    @Override
    public boolean equals(final Object o) {
        return o instanceof MutableLong && this.value == ((MutableLong)o).value;
    }
    
    @Override
    public float floatValue() {
        return (float)this.value;
    }
    
    @Override
    public int hashCode() {
        final long value = this.value;
        // Folds the high 32 bits into the low ones, the same formula as Long.hashCode; e.g. 1L<<32
        // hashes to 1.
        return (int)(value ^ value >>> 32);
    }
    
    @Override
    public int intValue() {
        // Narrowing keeps only the low 32 bits, so values outside the int range wrap.
        return (int)this.value;
    }
    
    @Override
    public long longValue() {
        return this.value;
    }
    
    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
