/*
 * Abstract closeable byte source with a public position field; close is final and does nothing.
 */
package unnamed;

import java.io.Closeable;

public abstract class ByteStream implements Closeable {
    public long streamPosition;

    public abstract int available();

    public abstract int read(byte[] buffer);

    @Override
    public final void close() {
    }
}
