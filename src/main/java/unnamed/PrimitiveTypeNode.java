/*
 * TypeNode that wraps a single JsonValue, tags itself "primitive" and exposes that value as its
 * only child. Any other child name goes to Assertions.error, and getSize reports 0 for any
 * non-null descriptor.
 */
package unnamed;

public final class PrimitiveTypeNode extends TypeNode {
    public final JsonValue primitive;

    public PrimitiveTypeNode(final TypeRegistry registry, final JsonValue primitive, final String s) {
        super(registry, s);
        // Rejects a null primitive with NullPointerException before anything is stored.
        primitive.getClass();
        this.primitive = primitive;
        this.tags.add("primitive");
    }

    @Override
    public final JsonValue getChild(final String s) {
        s.getClass();
        if (s.equals("primitive")) {
            return this.primitive;
        }
        Assertions.error("This input can only handle primitives with 'primitive' tag");
        return null;
    }

    @Override
    public final JsonValue getPrimitive() {
        return this.primitive;
    }

    @Override
    public final int getSize(final TypeDescriptor descriptor) {
        descriptor.getClass();
        return 0;
    }
}
