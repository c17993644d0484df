/*
 * Presents a read-only List over one of two sources chosen by the constructor: the groups of a
 * regex match (kind 0) or another list (kind 1). Every method switches on kind, which never
 * changes after construction, and casts source back to the matching type on each call.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class MatcherGroupList extends ReadOnlyList {
    public final int kind;
    public final Object source;

    public MatcherGroupList(RegexMatch matcher) {
        super(0);
        this.kind = 0;
        this.source = matcher;
    }

    public MatcherGroupList(List originalList) {
        super(0);
        this.kind = 1;
        // Null check: a null list throws NullPointerException here.
        originalList.getClass();
        this.source = originalList;
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // Group 0 is the whole match, so a pattern with two groups gives a size of 3.
                return ((RegexMatch) this.source).matcher.groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public boolean contains(Object element) {
        switch (this.kind) {
            case 0:
                // Group values are always strings, so any other type is reported as absent without
                // scanning.
                if (element instanceof String) {
                    return super.contains((String) element);
                }
                return false;
            default:
                return super.contains(element);
        }
    }

    @Override
    public final Object get(int i) {
        switch (this.kind) {
            case 0:
                String group = ((RegexMatch) this.source).matcher.group(i);
                // Matcher.group returns null for a group that took no part in the match, and that
                // is reported as an empty string, so this list never holds null. For example, with
                // (a)(b)? matched against "a", get(2) is "".
                return group != null ? group : "";
            default:
                // The index passes through CollectionUtils.translateIndex with this list before
                // reaching the wrapped list.
                return ((List) this.source).get(CollectionUtils.translateIndex(i, this));
        }
    }

    @Override
    public int indexOf(Object element) {
        switch (this.kind) {
            case 0:
                // Same early rejection as contains: a non-String element is never found, so the
                // result is -1.
                if (element instanceof String) {
                    return super.indexOf((String) element);
                }
                return -1;
            default:
                return super.indexOf(element);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            // Only the list-backed kind supplies its own IndexedListIterator, starting at 0 or at
            // the requested position; the match-backed kind uses the superclass iterators.
            case 1:
                return new IndexedListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object element) {
        switch (this.kind) {
            case 0:
                if (element instanceof String) {
                    return super.lastIndexOf((String) element);
                }
                return -1;
            default:
                return super.lastIndexOf(element);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int position) {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, position);
            default:
                return super.listIterator(position);
        }
    }
}
