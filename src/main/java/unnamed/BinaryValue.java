/*
 * BaseValue subclass with a byte array field that the constructor leaves null.
 */
package unnamed;

public final class BinaryValue extends BaseValue {
    public byte[] data;

    public BinaryValue(Object value, boolean flag) {
        super(value, flag);
    }
}
