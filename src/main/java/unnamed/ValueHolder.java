package unnamed;

// Holds a single value and hands it back on request.
public final class ValueHolder implements ValueSupplier {
    public Object value;

    /**
     * The stored value may be null. get() returns whatever was last assigned, since the field is
     * public and mutable.
     */
    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }

    public ValueHolder() {}
}
