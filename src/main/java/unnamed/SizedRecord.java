/*
 * A BaseRecord whose four write methods write nothing and all report 0 bytes. toString passes
 * super.toString() through DeviceUtils.surround, and the constructor forwards the source, type
 * byte and chunk type unchanged.
 */
package unnamed;

public final class SizedRecord extends BaseRecord {
	@Override
	public final int writeHeader(int i, byte[] bArr) {
		return 0;
	}

	@Override
	public final int writeBody(int i, byte[] bArr) {
		return 0;
	}

	@Override
	public final int writeTrailer(int i, byte[] bArr) {
		return 0;
	}

	@Override
	public final int write(int i, byte[] bArr) {
		return 0;
	}

	@Override
	public final String toString() {
		return DeviceUtils.surround("", super.toString(), "");
	}

	public SizedRecord(ChunkSource chunkSource, byte b, ChunkType chunkType) {
		super(chunkSource, b, chunkType);
	}
}
