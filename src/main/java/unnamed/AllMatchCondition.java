/*
 * Holds when every child condition holds, checking them in list order for either argument pairing;
 * toString joins the items with no separator.
 */
package unnamed;

import java.util.List;

public final class AllMatchCondition extends CompositeCondition {

    @Override
    public final boolean matches(final Candidate value, final Candidate pattern) {
        // Stops at the first failing child, so later children are not evaluated; an empty list
        // matches.
        for (int i = 0; i < count; ++i) {
            Condition condition = (Condition) this.conditions.get(i);
            if (!condition.matches(value, pattern)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean matches(final Candidate env, final Environment envBuilder) {
        for (int i = 0; i < count; ++i) {
            Condition condition = (Condition) this.conditions.get(i);
            if (!condition.matches(env, envBuilder)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final String toString() {
        return ListJoiner.join("", items);
    }

    public AllMatchCondition(List conditions) {
        super(conditions);
    }
}
