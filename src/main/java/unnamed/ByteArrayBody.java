package unnamed;

public final class ByteArrayBody extends AbstractBody {
    /**
     * Not set by the constructor, so it starts null.
     */
    public byte[] bytes;

    public ByteArrayBody(Object source, boolean isJcaSource) {
        super(source, isJcaSource);
    }
}
