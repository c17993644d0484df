/*
 * ValueHolder subclass whose constructor takes its value as an int.
 */
package unnamed;

public final class IntegerHolder extends ValueHolder {
    public IntegerHolder(int value) {
        super(value);
    }
}
