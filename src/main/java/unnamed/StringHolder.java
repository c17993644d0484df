/*
 * Specialises BaseValueHolder for strings. wrapValue and unwrapValue pass values through, apart
 * from a cast that throws ClassCastException for a non-String. The label comes from the third
 * constructor argument. cachedValue is volatile, so a value one thread stores is visible to
 * others.
 */
package unnamed;

public final class StringHolder extends BaseValueHolder {

    public final String label;
    public volatile String cachedValue;

    public StringHolder(String key, Descriptor desc, String str) {
        super(key, desc);
        this.label = str;
    }

    @Override
    public final Object getLabel() {
        return label;
    }

    @Override
    public final Object wrapValue(String str) {
        return str;
    }

    @Override
    public final Object unwrapValue(Object value) {
        return (String) value;
    }

    @Override
    public final Object getCachedValue() {
        return cachedValue;
    }

    @Override
    public final void setCachedValue(Object value) {
        cachedValue = (String) value;
    }
}
