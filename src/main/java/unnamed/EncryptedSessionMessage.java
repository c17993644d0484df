/*
 * Payload decoded by its parent from a codec and bytes; it describes itself by the message id in
 * its Smb2Header.
 */
package unnamed;

public final class EncryptedSessionMessage extends Payload {
	@Override
	public final String toString() {
		return StringBuilders.appendWrapped(new StringBuilder("Encrypted for session id << "), ((Smb2Header) this.header).messageId, " >>");
	}

	public EncryptedSessionMessage(FieldCodec fieldCodec, byte[] bArr) throws SerializationException {
		super(fieldCodec, bArr);
	}
}
