/*
 * Payload built with a fresh EnvelopeHeader from either a reader or a byte array.
 */
package unnamed;

public class MessageEnvelope extends Payload {

    public MessageEnvelope(CodedInputReader path) throws ProtocolException {
        super(new EnvelopeHeader(), path);
    }

    public MessageEnvelope(byte[] data) throws ProtocolException {
        super(new EnvelopeHeader(), data);
    }

    public MessageEnvelope copy() throws ProtocolException {
        // Rebuilds from the retained source only when the header count is non-zero; otherwise
        // returns null.
        return ((EnvelopeHeader) this.header).count != 0 ? new MessageEnvelope(this.source) : null;
    }

    @Override
    public final String toString() {
        FieldCodec header = this.header;
        // Prints the header kind and the message id.
        return BuilderStrings.concat(new StringBuilder().append(((EnvelopeHeader) header).kind).append(" with message id << "), ((EnvelopeHeader) header).messageId, " >>");
    }
}
