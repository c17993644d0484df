/*
 * Image extractor that forwards seek, read and init to a FormatExtractor. The delegate's MIME type
 * is image/webp for kind 1 and image/avif for any other kind. Only sniff differs by kind: it reads
 * 4-byte words into a small buffer and compares two of them with fixed constants. seek and release
 * also call empty hooks.
 */
package unnamed;

public final class ImageExtractor implements Extractor {
	public final FormatExtractor delegate;
	public final ByteBuf buffer;
	public final int kind;

	public ImageExtractor(int kind) {
		this.kind = kind;
		switch (kind) {
			case 1:
				this.buffer = new ByteBuf(4);
				this.delegate = new FormatExtractor(-1, -1, "image/webp");
				break;
			default:
				this.buffer = new ByteBuf(4);
				this.delegate = new FormatExtractor(-1, -1, "image/avif");
		}
	}

	private void onRelease(){}

	private void onReset(){}

	@Override
	public final void release() {
		// Both kinds take the same path here, as they do in seek, read and init.
		switch (this.kind) {
			case 0:
				onRelease();
				return;
			default:
				onRelease();
				return;
		}
	}

	@Override
	public final void seek(long j, long j2) {
		switch (this.kind) {
			case 0:
				this.delegate.seek(j, j2);
				onReset();
				return;
			default:
				this.delegate.seek(j, j2);
				onReset();
				return;
		}
	}

	@Override
	public final int read(RandomAccessInput randomAccessInput, PositionHolder positionHolder) {
		switch (this.kind) {
			case 0:
				return this.delegate.read(randomAccessInput, positionHolder);
			default:
				return this.delegate.read(randomAccessInput, positionHolder);
		}
	}

	@Override
	public final boolean sniff(RandomAccessInput randomAccessInput) {
		boolean z = false;
		switch (this.kind) {
			// Kind 0: the first four bytes are skipped, the next four must equal the first
			// constant, and the four after them must equal the second; a mismatch on the first
			// word leaves z false.
			case 0:
				InputReader inputReader = (InputReader) randomAccessInput;
				inputReader.skipFully(4, false);
				this.buffer.skip(4);
				inputReader.readFully(this.buffer.data, 0, 4, false);
				if (this.buffer.readUnsignedInt() == 1718909296) {
					this.buffer.skip(4);
					inputReader.readFully(this.buffer.data, 0, 4, false);
					if (this.buffer.readUnsignedInt() == 1635150182) {
						z = true;
					} else {
						return false;
					}
				}
				return z;
			// Other kinds: the first four bytes must equal the first constant, four bytes are then
			// skipped, and the next four must equal the second constant.
			default:
				this.buffer.skip(4);
				inputReader = (InputReader) randomAccessInput;
				inputReader.readFully(this.buffer.data, 0, 4, false);
				if (this.buffer.readUnsignedInt() == 1380533830) {
					inputReader.skipFully(4, false);
					this.buffer.skip(4);
					inputReader.readFully(this.buffer.data, 0, 4, false);
					if (this.buffer.readUnsignedInt() == 1464156752) {
						z = true;
					} else {
						return false;
					}
				}
				return z;
		}
	}

	@Override
	public final void init(ExtractorOutput extractorOutput) {
		switch (this.kind) {
			case 0:
				this.delegate.init(extractorOutput);
				return;
			default:
				this.delegate.init(extractorOutput);
				return;
		}
	}
}
