/*
 * Chains two ValueMappers: map feeds its argument to first and that result to second, and supports
 * holds only when both accept the descriptor. Equality and hashing use both parts in their order,
 * so the two are not interchangeable.
 */
package unnamed;

public final class ComposedFunction implements ValueMapper {
    public final ValueMapper first;
    public final ValueMapper second;

    public ComposedFunction(final ValueMapper first, final ValueMapper second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object map(final Object arg) {
        return this.second.map(this.first.map(arg));
    }

    @Override
    public final boolean supports(final TypeDescriptor filter) {
        return first.supports(filter) && second.supports(filter);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof ComposedFunction) {
            final ComposedFunction that = (ComposedFunction) obj;
            return this.first.equals(that.first) && Evaluator.areEqual(this.second, that.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: hashes 2 for second and 3 for first give 2 * 31 + 3 = 65.
        return second.hashCode() * 31 + first.hashCode();
    }

    @Override
    public final String toString() {
        // Renders by mapping an empty string through both functions and passing the String result
        // to Zip.finish between brackets; a non-String result makes the cast throw.
        return Zip.finish(new StringBuilder().append('['), (String) map(""), ']');
    }
}
