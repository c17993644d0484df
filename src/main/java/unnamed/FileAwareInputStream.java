/*
 * Presents one InputStream over two sources, chosen by mode. Mode 0 caps how many bytes may be
 * read or skipped from another stream, and position counts the bytes left. Mode 1 reads a FileNode
 * by offset, and position grows until it reaches the node's length. Every read and skip method
 * switches on mode and updates position by the amount actually consumed.
 */
package unnamed;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FileAwareInputStream extends InputStream {
    // 0: length-limited view of another stream, 1: reads from a file node
    public final int mode;
    public final Closeable source;
    // mode 0: bytes still allowed to be read; mode 1: offset in the file
    public long position;

    public FileAwareInputStream(FileNode fileNode) {
        this.mode = 1;
        fileNode.getClass();
        this.source = fileNode;
        if (fileNode.isDirectory()) {
            // A directory has no byte content, so construction stops here instead of returning a
            // stream.
            Assertions.fail("UsbFileInputStream cannot be created on directory!");
            throw null;
        }
    }

    public FileAwareInputStream(InputStream inputStream, long j) {
        this.mode = 0;
        this.source = inputStream;
        this.position = j;
    }

    private final void noop() {
    }

    @Override // java.io.InputStream
    public int available() throws IOException {
        switch (this.mode) {
            case 0:
                // The base InputStream reports 0, so mode 0 never forwards the wrapped stream's
                // count.
                return super.available();
            default:
                Log.d("", "available");
                return 0;
        }
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        switch (this.mode) {
            case 0:
                // Mode 0 leaves the wrapped stream open; only a FileNode is closed here.
                break;
            default:
                ((FileNode) this.source).close();
                break;
        }
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        switch (this.mode) {
            case 0:
                long j = this.position;
                if (j > 0) {
                    this.position = j - 1;
                    return ((InputStream) this.source).read();
                }
                return -1;
            default:
                long j2 = this.position;
                FileNode fileNode = (FileNode) this.source;
                if (j2 >= fileNode.getLength()) {
                    return -1;
                }
                // Only one byte is wanted, so the limit of 1 restricts the node read to a single
                // byte of the 512-byte buffer.
                ByteBuffer allocate = ByteBuffer.allocate(512);
                allocate.limit(1);
                fileNode.read(this.position, allocate);
                this.position++;
                allocate.flip();
                // Masking with 0xFF returns 0..255, keeping -1 free to signal end of file.
                return allocate.get() & 0xFF;
        }
    }

    @Override // java.io.InputStream
    public int read(byte[] bArr) throws IOException {
        switch (this.mode) {
            case 0:
                // The base read(byte[]) calls read(b, 0, length), so the mode 0 limit still
                // applies.
                return super.read(bArr);
            default:
                bArr.getClass();
                FileNode fileNode = (FileNode) this.source;
                if (this.position >= fileNode.getLength()) {
                    return -1;
                }
                // Reads no further than the end of the file: with length 1000, position 900 and a
                // 512-byte array, 100 bytes are read and 100 is returned.
                long min = Math.min(bArr.length, fileNode.getLength() - this.position);
                ByteBuffer wrap = ByteBuffer.wrap(bArr);
                int i = (int) min;
                wrap.limit(i);
                fileNode.read(this.position, wrap);
                this.position += min;
                return i;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        switch (this.mode) {
            case 0:
                // A zero-length request returns 0 even when the limit is used up, before the
                // end-of-stream check.
                if (i2 == 0) {
                    return 0;
                }
                long j = this.position;
                if (j == 0) {
                    return -1;
                }
                // Clamps the request to the bytes left: with 10 left and a request for 64, at most
                // 10 are read.
                if (i2 > j) {
                    i2 = (int) j;
                }
                int read = ((InputStream) this.source).read(bArr, i, i2);
                if (read < 0) {
                    return read;
                }
                // Subtracts the bytes actually read, which may be fewer than requested, so the
                // remaining count stays exact.
                this.position -= read;
                return read;
            default:
                bArr.getClass();
                long j2 = this.position;
                FileNode fileNode = (FileNode) this.source;
                if (j2 >= fileNode.getLength()) {
                    return -1;
                }
                long min = Math.min(i2, fileNode.getLength() - this.position);
                ByteBuffer wrap = ByteBuffer.wrap(bArr);
                wrap.position(i);
                int i3 = (int) min;
                wrap.limit(i + i3);
                fileNode.read(this.position, wrap);
                this.position += min;
                return i3;
        }
    }

    @Override // java.io.InputStream
    public final long skip(long j) throws IOException {
        switch (this.mode) {
            case 0:
                // Skipping never goes past the limit, and the limit drops only by what the wrapped
                // stream really skipped.
                long min = Math.min(this.position, j);
                long skip = ((InputStream) this.source).skip(min);
                this.position -= skip;
                return skip;
            default:
                // Advances the offset without reading, stopping at the file's length: position 900
                // of 1000 with a request of 500 skips 100.
                long min2 = Math.min(j, ((FileNode) this.source).getLength() - this.position);
                this.position += min2;
                return min2;
        }
    }
}
