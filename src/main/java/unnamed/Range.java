/*
 * Immutable value that pairs an item with start and end indexes and a tag; equality compares all
 * four fields.
 */
package unnamed;

public final class Range {
    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    public Range(int start, int end, Object item, String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
        // start == end is allowed. Only start > end reaches Checks2.requireArgument, and by then
        // every field is already assigned.
        if (start <= end) {
            return;
        }
        Checks2.requireArgument("Reversed range is not supported");
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Range) {
                Range range = (Range) other;
                return this.item.equals(range.item) && this.start == range.start && this.end == range.end && this.tag.equals(range.tag);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the item hash, start and end through HashCombiner with multiplier 31, then adds
        // the tag hash. This uses the same four fields as equals, so equal ranges hash alike.
        return this.tag.hashCode() + HashCombiner.combine(this.end, HashCombiner.combine(this.start, this.item.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Range(item=");
        sb.append(this.item);
        sb.append(", start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", tag=");
        return DeviceUtils.appendClosing(sb, this.tag, ')');
    }
}
