/*
 * Input stream with three behaviours picked by the constructor. Mode 0 feeds every byte read into
 * a checksum. Mode 1 forwards to an InflaterInputStream and ends its Inflater on close. Mode 2
 * reports each chunk count to a progress listener. The tracker field holds the checksum, inflater
 * or listener depending on the mode, so each branch casts it. The mode 1 constructor leaves source
 * and tracker null, so both must be assigned before use.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.zip.Checksum;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class WrappedInputStream extends InputStream {
    public InputStream source;
    public Object tracker;
    public final int mode;

    public WrappedInputStream(Checksum checksum, InputStream reader) {
        this.mode = 0;
        this.tracker = Objects.requireNonNull(checksum, "checksum");
        this.source = reader;
    }

    public WrappedInputStream() {
        this.mode = 1;
    }

    public WrappedInputStream(InputStream delegate, ProgressListener progressCallback) {
        this.mode = 2;
        this.source = delegate;
        this.tracker = progressCallback;
    }

    @Override
    public final int read() throws IOException {
        switch (this.mode) {
            case 0:
                int bytesRead = this.source.read();
                // End of stream (-1) is not fed to the checksum; only real bytes update it.
                if (bytesRead >= 0) {
                    ((Checksum) this.tracker).update(bytesRead);
                }
                return bytesRead;
            case 1:
                return ((InflaterInputStream) this.source).read();
            default:
                // A mode 2 single-byte read goes through read(byte[]) so the listener counts it;
                // masking with 255 returns a value from 0 to 255.
                byte[] array = new byte[1];
                int count = read(array);
                if (count == -1) {
                    return -1;
                }
                return array[0] & 255;
        }
    }

    @Override
    public int read(byte[] cbuf) throws IOException {
        switch (this.mode) {
            case 0:
                return read(cbuf, 0, cbuf.length);
            case 1:
                return ((InflaterInputStream) this.source).read(cbuf);
            default:
                return super.read(cbuf);
        }
    }

    @Override
    public final int read(byte[] cbuf, int off, int len) throws IOException {
        switch (this.mode) {
            case 0:
                int bytesRead = 0;
                // A zero-length request returns 0 without touching the source or the checksum.
                if (len == 0) {
                    bytesRead = 0;
                } else {
                    bytesRead = this.source.read(cbuf, off, len);
                    if (bytesRead >= 0) {
                        ((Checksum) this.tracker).update(cbuf, off, bytesRead);
                    }
                }
                return bytesRead;
            case 1:
                return ((InflaterInputStream) this.source).read(cbuf, off, len);
            default:
                int count = this.source.read(cbuf, off, len);
                // End of stream is returned without calling the listener, so only real byte counts
                // are reported.
                if (count == -1) {
                    return -1;
                }
                ((ProgressListener) this.tracker).onBytesRead(count);
                return count;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        switch (this.mode) {
            case 0:
                // Mode 0 skips at most one byte whatever n is, and reads it through the checksum
                // so the checksum stays in step with the stream.
                return read() >= 0 ? 1 : 0;
            default:
                return super.skip(n);
        }
    }

    @Override
    public void close() throws IOException {
        switch (this.mode) {
            case 1:
                Inflater inflater = (Inflater) this.tracker;
                try {
                    ((InflaterInputStream) this.source).close();
                    return;
                } finally {
                    // Ending the Inflater sits in finally, so it runs even if closing the wrapped
                    // stream throws.
                    inflater.end();
                }
            case 2:
                InputStream inputStream = this.source;
                super.close();
                CoroutineContextFactory.closeQuietly(inputStream);
                return;
            default:
                super.close();
        }
    }
}
