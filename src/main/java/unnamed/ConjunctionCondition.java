/*
 * Condition that holds when every predicate in its list holds, with list-based equality and
 * hashing and a Predicates.and(...) text form.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class ConjunctionCondition implements Condition, Serializable {
    public final List predicates;

    public ConjunctionCondition(List list) {
        this.predicates = list;
    }

    @Override
    public final boolean apply(Object obj) {
        // Checks the predicates in list order and stops at the first false one, so later
        // predicates are not run; an empty list gives true. Each element must be a Condition.
        int i = 0;
        while (true) {
            List list = this.predicates;
            if (i >= list.size()) {
                return true;
            }
            if (!((Condition) list.get(i)).apply(obj)) {
                return false;
            }
            i++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConjunctionCondition) {
            ConjunctionCondition other = (ConjunctionCondition) obj;
            return this.predicates.equals(other.predicates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A fixed offset still gives equal lists equal hashes, as equals requires.
        return this.predicates.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        // Elements are joined with commas and no spaces, for example Predicates.and(a,b).
        StringBuilder builder = new StringBuilder("Predicates.and(");
        boolean first = true;
        Iterator iterator = this.predicates.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!first) {
                builder.append(',');
            }
            builder.append(obj);
            first = false;
        }
        return builder.append(')').toString();
    }
}
