/*
 * Exposes a circular byte array as a stream: a read copies up to the buffered count into the
 * caller's array, starting at the buffer's bitPos offset and wrapping at the array end when
 * needed.
 */
package unnamed;

public final class BufferStream extends ByteStream {
	public ByteBuffer buffer;

	@Override
	public final int available() {
		// Reports the count of unread bytes still held in the buffer.
		return this.buffer.byteLimit;
	}

	@Override
	public final int read(byte[] bArr) {
		ByteBuffer buffer = this.buffer;
		byte[] bArr2 = buffer.data;
		int min = Math.min(buffer.byteLimit, bArr.length);
		int i = buffer.bitPos + min;
		if (i <= bArr2.length) {
			System.arraycopy(bArr2, buffer.bitPos, bArr, 0, min);
		} else {
			// Ring buffer wraps: copy the tail, then the head
			int length = bArr2.length - buffer.bitPos;
			System.arraycopy(bArr2, buffer.bitPos, bArr, 0, length);
			System.arraycopy(bArr2, 0, bArr, length, min - length);
		}
		ByteBuffer buffer2 = this.buffer;
		// Advance the read offset modulo the array length, e.g. bitPos 6 plus 4 bytes read in an
		// 8-byte array gives 10 % 8 = 2.
		buffer2.bitPos = (buffer2.bitPos + min) % buffer2.data.length;
		this.buffer.byteLimit -= min;
		return min;
	}
}
