/*
 * Double-valued holder registered under the key "measurement.test.double_flag" with the given
 * descriptor. It parses text with Double.parseDouble, defaults to -3.0, and keeps the current
 * value in a volatile field, so a value set on one thread is seen by reads on others.
 */
package unnamed;

public final class DoubleFlag extends BaseValueHolder {
    public volatile double value;

    @Override
    public final Object getDefaultValue() {
        return -3.0;
    }

    @Override
    public final Object parseValue(String s) {
        return Double.parseDouble(s);
    }

    @Override
    public final Object castValue(Object o) {
        // A non-Double argument fails here with ClassCastException.
        return (Double) o;
    }

    @Override
    public final Object getCachedValue() {
        return this.value;
    }

    @Override
    public final void setCachedValue(Object obj) {
        this.value = (Double) obj;
    }

    public DoubleFlag(Descriptor descriptor) {
        super("measurement.test.double_flag", descriptor);
    }
}
