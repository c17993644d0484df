/*
 * Collects written bytes in memory and releases them only on close. The first write creates the
 * ByteBody buffer and later writes append to it. close then submits the whole buffer, with the
 * stored key, through the ShellCommand that the lazy value holder supplies. flush does nothing,
 * and writes after close go to Assertions.fail.
 */
package unnamed;

import java.io.OutputStream;

public final class ChunkedOutputStream extends OutputStream {
    public ByteBody buffer;
    public boolean closed;
    public final String key;
    public final LazyValue valueHolder;

    public ChunkedOutputStream(String str) {
        this.key = str;
        ProviderSwitch providerSwitch = new ProviderSwitch(2);
        this.valueHolder = new LazyValue(providerSwitch);
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // Later close calls return at once, so the buffer is submitted at most once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ByteBody byteBody = this.buffer;
        // Nothing is submitted if no byte was ever written or if the holder yields null. The
        // buffer is dropped in either case.
        if (byteBody != null) {
            ShellCommand shellCommand = (ShellCommand) this.valueHolder.getValue();
            if (shellCommand != null) {
                shellCommand.submit(byteBody, this.key, 400, 0L);
            }
        }
        this.buffer = null;
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() {
    }

    @Override // java.io.OutputStream
    public final void write(int i) {
        if (!this.closed) {
            ByteBody byteBody = this.buffer;
            if (byteBody == null) {
                byteBody = new ByteBody(0);
                this.buffer = byteBody;
            }
            if (byteBody != null) {
                byteBody.writeByte(i);
                return;
            }
            return;
        }
        Assertions.fail("Stream closed");
    }

    @Override // java.io.OutputStream
    public final void write(byte[] data, int offset, int length) {
        // Dereferences data so that a null array throws NullPointerException before any state
        // changes.
        data.getClass();
        if (!this.closed) {
            ByteBody byteBody = this.buffer;
            if (byteBody == null) {
                byteBody = new ByteBody(0);
                this.buffer = byteBody;
            }
            if (byteBody != null) {
                byteBody.write(data, offset, length);
                return;
            }
            return;
        }
        Assertions.fail("Stream closed");
    }
}
