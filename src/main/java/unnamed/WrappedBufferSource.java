/*
 * Adds nothing to BufferSourceBase; it only passes the ProtoBase delegate to the base constructor.
 */
package unnamed;

public final class WrappedBufferSource extends BufferSourceBase {
    public WrappedBufferSource(final ProtoBase delegate) {
        super(delegate);
    }
}
