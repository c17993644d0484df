/*
 * Splits text into pieces of 4000 characters. Each separator is a zero-width point 4000 characters
 * past the given start, and -1 is returned once that point falls outside the text.
 */
package unnamed;

public final class FixedLengthSplitter extends SplitIterator {
    @Override
    public final int separatorStart(int from) {
        int i = from + 4000;
        if (i < this.toSplit.length()) {
            return i;
        }
        return -1;
    }

    @Override
    public final int separatorEnd(int limit) {
        return limit;
    }

    public FixedLengthSplitter(StringSplitter strategy, CharSequence input) {
        super(strategy, input);
    }
}
