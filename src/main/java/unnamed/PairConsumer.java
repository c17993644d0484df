/*
 * Serves as a two-argument callback whose behaviour is chosen by kind. Kind 0 records a class
 * alias. Any other kind appends one element to a JoinState, writing the separator before every
 * element except the first. For example, "a" then "b" with ", " gives "a, b".
 */
package unnamed;

import java.util.function.BiConsumer;

public final class PairConsumer implements BiConsumer {
    public final int kind;

    public PairConsumer(int i) {
        this.kind = i;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Class<?> cls = (Class) obj;
                Class<?> other = (Class) obj2;
                // Mapping a class to itself is skipped, so the alias table only holds distinct
                // pairs keyed by obj2.
                if (!cls.equals(other)) {
                    ClassRegistry.aliases.put(other, cls);
                    return;
                }
                return;
            default:
                JoinState state = (JoinState) obj;
                CharSequence charSequence = (CharSequence) obj2;
                HashSpreader.requireNonNull(state.builder);
                if (!state.first) {
                    state.builder.append(state.separator);
                }
                state.builder.append((Object) charSequence);
                // Clearing first makes every later element get a separator in front of it.
                state.first = false;
                return;
        }
    }
}
