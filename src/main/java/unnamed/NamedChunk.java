/*
 * Serializes a fixed 32-byte record followed by an optional name. The layout is: the 0x21 constant
 * at the start, with the type and flag at bytes 2 and 3 and the version at bytes 4 to 7 written
 * over it; the 16-byte guid at 8; the name offset and the name length as shorts at 24 and 26; and
 * baseOffset as an int at 28. writeHeader writes nothing and returns 0.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/* Request with a fixed 32-byte body followed by an optional UTF-16LE name. */
public final class NamedChunk extends BaseChunk implements Sized {
	public final byte type;
	public int version;
	public byte[] guid;
	public byte flag;
	public String text;
	public final int baseOffset;

	@Override
	public final int writeHeader(int offset, byte[] buffer) {
		return 0;
	}

	@Override
	public final int write(int offset, byte[] buffer) {
		ByteUtils.writeLong(0x0000000000000021L, offset, buffer);
		buffer[offset + 2] = this.type;
		buffer[offset + 3] = this.flag;
		ByteUtils.writeInt(this.version, offset + 4, buffer);
		// guid must hold at least 16 bytes, or arraycopy throws.
		System.arraycopy(guid, 0, buffer, offset + 8, 16);
		int textOffsetIndex = offset + 24;
		int textLengthIndex = offset + 26;
		ByteUtils.writeInt(this.baseOffset, offset + 28, buffer);
		int end = offset + 32;
		String name = text;
		if (name == null) {
			ByteUtils.writeShort(0, textOffsetIndex, buffer);
			ByteUtils.writeShort(0, textLengthIndex, buffer);
		} else {
			byte[] bytes = name.getBytes(StandardCharsets.UTF_16LE);
			// The name offset is stored relative to the inherited chunkStart, not to offset. With
			// no name, both the offset and the length are 0.
			ByteUtils.writeShort(end - chunkStart, textOffsetIndex, buffer);
			ByteUtils.writeShort(bytes.length, textLengthIndex, buffer);
			System.arraycopy(bytes, 0, buffer, end, bytes.length);
			end += bytes.length;
		}
		// Returns the bytes written: 32 plus the name's byte length. Example: the name "ab"
		// encodes to 4 bytes, so the method returns 36.
		return end - offset;
	}

	@Override
	public final SignedFuture createReader(WriteContext context) {
		return new NamedChunkReader(context.getStream(), this.type);
	}

	@Override
	public final int size() {
		int i = 0;
		if (text != null) {
			// Counts 2 bytes per char, which matches the UTF-16LE length written, and adds 96
			// before ChunkUtils.alignedSize. Example: "ab" passes 100.
			i = text.length() * 2;
		}
		return ChunkUtils.alignedSize((i + 96), 0);
	}

	@Override
	public final void setGuid(byte[] bArr) {
		guid = bArr;
	}

	public NamedChunk(ChunkSource chunkSource, byte[] bArr) {
		super(chunkSource, (byte) 14);
		this.type = 3;
		// Takes the smaller of fileLength and chunkLimit, subtracts 72 and rounds down to a
		// multiple of 8 with & -8. Example: 1000 or 1001 both give 928. A minimum below 72 gives a
		// negative value.
		this.baseOffset = (Math.min(chunkSource.fileLength, chunkSource.chunkLimit) - 72) & -8;
		this.guid = bArr;
	}
}
