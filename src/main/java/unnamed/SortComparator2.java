/*
 * Orders numbers by absolute distance from target, nearest first: with target 10, 12 (distance 2)
 * sorts before 7 (distance 3), and non-Number arguments throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class SortComparator2 implements Comparator {

    public SortComparator2(int target) {
        this.target = target;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Comparable) Integer.valueOf(Math.abs(((Number) obj).intValue() - this.target))).compareTo(Integer.valueOf(Math.abs(((Number) obj2).intValue() - this.target)));
    }
    public final int target;
}
