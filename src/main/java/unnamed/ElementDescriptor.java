/*
 * Immutable holder of an element's index, count, offset and kind map; the constructor takes the
 * kind last.
 */
package unnamed;

public final class ElementDescriptor {
    public final RandomIndexMap kind;
    public final int count;
    public final int index;
    public final int offset;

    public ElementDescriptor(int index, int count, int offset, RandomIndexMap kind) {
        this.index = index;
        this.count = count;
        this.offset = offset;
        this.kind = kind;
    }
}
