/*
 * Describes a range startIndex..endIndex within a read-only list of SegmentEntry, together with a
 * scale and a depth. It counts the entries in that range whose weight is exactly zero. Accessors
 * return the ends of the range and the ends of the whole list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SegmentBounds {
    public final int depth;
    public final int startIndex;
    public final int endIndex;

    public final List items;
    public final float scale;
    public int zeroCount;


    public SegmentBounds(float scale, ArrayList arrayList, int startIndex, int endIndex, int depth) {
        this.scale = scale;
        // Wraps the given list as a read-only view; the zero count below reads the same list.
        this.items = Collections.unmodifiableList(arrayList);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        int i = startIndex;
        // Both bounds are inclusive: start 2 and end 4 check entries 2, 3 and 4. Indexes outside
        // the list make get throw. The count is taken once and does not follow later changes to
        // the list.
        while (i <= endIndex) {
            if (((SegmentEntry) arrayList.get(i)).weight == 0.0f) {
                this.zeroCount++;
            }
            i++;
        }
        this.depth = depth;
    }

    public final SegmentEntry startItem() {
        return (SegmentEntry) this.items.get(this.startIndex);
    }

    public final SegmentEntry firstItem() {
        return (SegmentEntry) this.items.get(0);
    }

    public final SegmentEntry endItem() {
        return (SegmentEntry) this.items.get(this.endIndex);
    }

    public final SegmentEntry lastItem() {
        List list = this.items;
        return (SegmentEntry) list.get(list.size() - 1);
    }
}
