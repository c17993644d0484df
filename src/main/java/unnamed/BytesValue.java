package unnamed;

public final class BytesValue extends TypedBytes {
    /**
     * Create.
     *
     * @param value the value
     */
    public BytesValue(byte[] value) {
        // Always passes 6 as the TypedBytes tag.
        super(6, value);
    }
}
