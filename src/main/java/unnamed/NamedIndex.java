/*
 * Pairs a name with an integer index as an immutable value whose equality and hash both depend on
 * both fields.
 */
package unnamed;

public final class NamedIndex {
    public final String name;
    public final int index;

    public NamedIndex(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamedIndex)) {
            return false;
        }

        NamedIndex namedIndex = (NamedIndex) obj;
        // equals and hashCode both call methods on name, so a null name throws
        // NullPointerException.
        return this.index == namedIndex.index && this.name.equals(namedIndex.name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() * 31 + this.index;
    }
}
