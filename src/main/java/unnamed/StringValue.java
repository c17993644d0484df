/*
 * Text-kind ValueNode that returns its String field as its value; the second constructor hands a
 * kind and raw bytes to the superclass.
 */
package unnamed;

public final class StringValue extends ValueNode {
    public String text;

    public StringValue(String value) {
        super(ValueKind.TEXT);
        this.text = value;
    }

    @Override
    public final Object getValue() {
        return this.text;
    }

    public StringValue(ValueKind behavior, byte[] bytes) {
        super(behavior, bytes);
    }
}
