/*
 * Holds two values fixed at construction; getFirst returns the first value under its wider
 * LeftValueBase type.
 */
package unnamed;

/** Pair of two values. */
public final class ValuePair {
    public final LeftValue first;
    public final RightValue second;

    public ValuePair(LeftValue first, RightValue second) {
        this.first = first;
        this.second = second;
    }

    public final LeftValueBase getFirst() {
        return this.first;
    }

    public final RightValue getSecond() {
        return this.second;
    }
}
