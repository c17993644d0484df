/*
 * Orders semantics nodes for traversal. collectMatching walks the tree, collects nodes that pass
 * the checks and, for every traversal group, builds that group's own ordered child list into
 * groups, keyed by node id. buildGroups buckets the collected nodes into rows by vertical overlap.
 * It then sorts the rows, sorts the nodes inside each row with a comparator chosen by layout
 * direction, sorts the flattened list once more, and splices each group's ordered children in
 * after the group node. The two static comparators are read with index 0 for right-to-left and 1
 * otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public abstract class TextLineLayout {
    public static final Comparator[] comparators;

    static {
        // Index 0 wraps RECT_SIZE_ORDER and index 1 wraps FLOAT_RECT_ORDER, each inside two
        // FileComparator layers, with codes 8 and then 9.
        Comparator[] orders = new Comparator[2];
        for (int i = 0; i < 2; i++) {
            SortComparator4 baseOrder = i == 0 ? SortComparator4.RECT_SIZE_ORDER : SortComparator4.FLOAT_RECT_ORDER;
            FileComparator innerComparator = new FileComparator(8, baseOrder);
            orders[i] = new FileComparator(9, innerComparator);
        }
        comparators = orders;
    }

    public static final void collectMatching(SemanticsNode node, ArrayList matches, LambdaFunction include, LambdaFunction keep, IntObjectMap groups) {
        SemanticsConfiguration config = node.config;
        SemanticsPropertyKey traversalKey = SemanticsProperties.isTraversalGroup;
        Object value = config.props.get(traversalKey);
        // A missing property counts as false.
        boolean isTraversalGroup = (Boolean) (value == null ? Boolean.FALSE : value);
        // include is consulted only for nodes that are traversal groups or that pass keep.
        if (isTraversalGroup || ((Boolean) keep.invoke(node)).booleanValue()) {
            if (((Boolean) include.invoke(node)).booleanValue()) {
                matches.add(node);
            }
        }
        if (isTraversalGroup) {
            // A group's subtree is ordered on its own and not descended into here, so its
            // descendants never go straight into matches.
            groups.set(node.id, buildGroups(node, include, keep, SemanticsNode.childrenOf(7, node)));
            return;
        }
        // Nodes that are not groups are transparent: their children are searched even when the
        // node itself was not added.
        List childList = SemanticsNode.childrenOf(7, node);
        int size = childList.size();
        for (int i = 0; i < size; i++) {
            collectMatching((SemanticsNode) childList.get(i), matches, include, keep, groups);
        }
    }

    public static final ArrayList buildGroups(SemanticsNode parent, LambdaFunction include, LambdaFunction keep, List list) {
        IntObjectMap emptyMap = IntObjectMaps.EMPTY;
        IntObjectMap groups = new IntObjectMap();
        ArrayList matches = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            collectMatching((SemanticsNode) list.get(i), matches, include, keep, groups);
        }
        // The parent's layout direction selects the comparator used inside each row.
        boolean isRtl = parent.layoutNode.layoutDirection == LayoutDirection.Rtl;
        // Group nodes into rows whose vertical extents overlap
        List rows = new ArrayList(matches.size() / 2);
        int lastIndex = matches.size() - 1;
        if (lastIndex >= 0) {
            // index runs from 0 to lastIndex; the loop ends through the break at the bottom.
            for (int index = 0; index >= 0; index++) {
                SemanticsNode current = (SemanticsNode) matches.get(index);
                placed:
                {
                    // The first node always opens a new row.
                    if (index != 0) {
                        Rect bounds = current.getBounds();
                        // A node with zero or negative height never joins an existing row.
                        int boundsEmpty = bounds.top >= bounds.bottom ? 1 : 0;
                        int lastRow = rows.size() - 1;
                        if (lastRow >= 0) {
                            for (int row = 0; row >= 0; row++) {
                                Rect rowBounds = (Rect) ((Pair2) rows.get(row)).first;
                                int rowEmpty = rowBounds.top >= rowBounds.bottom ? 1 : 0;
                                float overlapTop = java.lang.Math.max(bounds.top, rowBounds.top);
                                float overlapBottom = java.lang.Math.min(bounds.bottom, rowBounds.bottom);
                                // Example: a node from top 10 to bottom 30 against a row from 20
                                // to 50 gives max(10,20)=20 < min(30,50)=30, so it joins that row
                                // and the row shrinks to top 20, bottom 30.
                                if (boundsEmpty == 0 && rowEmpty == 0 && overlapTop < overlapBottom) {
                                    rows.set(row, new Pair2(new Rect(java.lang.Math.max(rowBounds.left, 0.0f), java.lang.Math.max(rowBounds.top, bounds.top), java.lang.Math.min(rowBounds.right, Float.POSITIVE_INFINITY), java.lang.Math.min(rowBounds.bottom, bounds.bottom)), ((Pair2) rows.get(row)).second));
                                    ((List) ((Pair2) rows.get(row)).second).add(current);
                                    // The first overlapping row wins, and later rows are not
                                    // checked.
                                    break placed;
                                }
                                if (row == lastRow) {
                                    break;
                                }
                            }
                        }
                    }
                    // When no row overlaps, a new row starts with this node's own bounds.
                    rows.add(new Pair2(current.getBounds(), BaseDialogFragment2.mutableListOf(new SemanticsNode[]{current})));
                }
                if (index == lastIndex) {
                    break;
                }
            }
        }
        CollectionSorting.sortWith(SortComparator4.MARGIN_ORDER, rows);
        ArrayList ordered = new ArrayList();
        // Index 0 is used for right-to-left and index 1 otherwise.
        Comparator comparator = comparators[isRtl ? 0 : 1];
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            Pair2 pair2 = (Pair2) rows.get(i);
            CollectionSorting.sortWith(comparator, (List) pair2.second);
            ordered.addAll((Collection) pair2.second);
        }
        // A final sort over the whole flattened list runs after the row-based ordering.
        CollectionSorting.sortWith(new SortComparator(22), ordered);
        // Expand each traversal group in place; the group node itself stays only if it passes the keep check
        int position = 0;
        // The size is read again on each pass because removals and insertions change the list.
        while (position <= ordered.size() - 1) {
            List groupChildren = (List) groups.get(((SemanticsNode) ordered.get(position)).id);
            if (groupChildren != null) {
                if (!((Boolean) keep.invoke(ordered.get(position))).booleanValue()) {
                    ordered.remove(position);
                } else {
                    position++;
                }
                ordered.addAll(position, groupChildren);
                // position skips over the inserted children, so they are not expanded again;
                // nested groups were already expanded in their own buildGroups call. Example: [A,
                // G, B], where G passes keep and has children [x, y], becomes [A, G, x, y, B].
                position += groupChildren.size();
            } else {
                position++;
            }
        }
        return ordered;
    }
}
