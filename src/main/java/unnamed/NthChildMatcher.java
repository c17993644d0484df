/*
 * Decides whether an element sits at an nth-child style position, optionally counting only
 * siblings with a given node name. Matching finds the element's index among the counted siblings,
 * turns it into a 1-based position from the front or from the back, and tests position = step * n
 * + offset for some n of at least 0. toString prints the same settings in selector form.
 */
package unnamed;

import java.util.List;

public final class NthChildMatcher implements NodeMatcher {
    public final int step;
    public final boolean fromEnd;
    public final int offset;
    public final String type;
    public final boolean ofType;

    public NthChildMatcher(int step, int offset, String type, boolean fromEnd, boolean ofType) {
        this.step = step;
        this.offset = offset;
        this.fromEnd = fromEnd;
        this.ofType = ofType;
        this.type = type;
    }

    @Override
    public final boolean matches(ElementNode el) {
        boolean ofType = this.ofType;
        String type = this.type;
        // With ofType and no type given, the element's own name is used, so the element itself is
        // always counted.
        if (ofType && type == null) {
            type = el.nodeName();
        }

        ParentNode parent = el.parent;
        int index;
        int count;
        if (parent != null) {
            index = 0;
            count = 0;
            for (ChildNode child : (List<ChildNode>) parent.getChildren()) {
                ChildNode sibling = (ElementNode) child;
                // Index is the number of counted siblings seen before the element; count ends as
                // the total counted.
                if (sibling == el) {
                    index = count;
                }
                if (type != null && !sibling.nodeName().equals(type)) {
                    continue;
                }
                count++;
            }
        } else {
            // An element with no parent is treated as the only child, so its position is 1 in
            // either direction.
            index = 0;
            count = 1;
        }

        int position;
        // A true fromEnd counts from the front: index 0 gives position 1. A false one counts from
        // the back: with count 5, index 0 gives position 5.
        if (this.fromEnd) {
            position = index + 1;
        } else {
            position = count - index;
        }

        int offset = this.offset;
        int step = this.step;
        if (step == 0) {
            if (position != offset) {
                return false;
            }
        } else {
            int diff = position - offset;
            // Requires diff to be a multiple of step with the same sign as step, or zero. Example:
            // step 2, offset 1 matches 1, 3, 5; step -1, offset 3 matches 1, 2, 3.
            if (diff % step != 0 || Integer.signum(diff) != 0 && Integer.signum(diff) != Integer.signum(step)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final String toString() {
        String prefix;
        if (this.fromEnd) {
            prefix = "";
        } else {
            prefix = "last-";
        }

        int offset = this.offset;
        int step = this.step;
        if (this.ofType) {
            return String.format("nth-%schild(%dn%+d of type <%s>)", prefix, step, offset, this.type);
        } else {
            return String.format("nth-%schild(%dn%+d)", prefix, step, offset);
        }
    }
}
