/*
 * Passes every read, skip and close straight to the wrapped stream, and only tracks whether the
 * end of the stream has been seen so available() can report it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final InputStream delegate;
    public int remaining;


    public LimitedInputStream(InputStream inputStream) {
        this.delegate = inputStream;
        // available() reports this fixed 2^30 until a read returns -1, then reports 0; the bytes
        // actually read never reduce it, so it is not a byte count.
        this.remaining = 1073741824;
    }

    @Override // java.io.InputStream
    public final int available() {
        return this.remaining;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        int iRead = this.delegate.read();
        if (iRead == -1) {
            this.remaining = 0;
        }
        return iRead;
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr) throws IOException {
        int iRead = this.delegate.read(bArr);
        if (iRead == -1) {
            this.remaining = 0;
        }
        return iRead;
    }

    @Override // java.io.InputStream
    public final long skip(long n) throws IOException {
        // Skipping leaves remaining untouched, even if the skip runs to the end of the stream.
        return this.delegate.skip(n);
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int count = this.delegate.read(buffer, offset, length);
        if (count == -1) {
            this.remaining = 0;
        }
        return count;
    }
}
