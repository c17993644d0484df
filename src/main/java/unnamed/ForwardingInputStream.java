package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} which forwards its method calls to another input
 * stream. Subclasses should override some of these methods to modify the
 * behavior of the underlying input stream.
 */
public abstract class ForwardingInputStream extends FilterInputStream {

    /**
     * Creates a new ForwardingInputStream that wraps the specified
     * underlying input stream.
     *
     * @param in  the input stream to be wrapped
     */
    public ForwardingInputStream(InputStream in) {
        super(in);
    }

    /**
     * Reads some number of bytes from the input stream and stores them into
     * the buffer array <code>b</code>.
     * This method forwards the call directly to the underlying stream
     * instead of going through {@link #read(byte[], int, int)}.
     *
     * @param b the buffer into which the data is read.
     * @return  the total number of bytes read into the buffer, or
     *          <code>-1</code> if there is no more data because the end of
     *          the stream has been reached.
     * @throws  IOException if an I/O error occurs.
     * @see     java.io.FilterInputStream#in
     */
    @Override
    public int read(byte[] b) throws IOException {
        // FilterInputStream.read(byte[]) would route through read(byte[], int, int). Calling the
        // wrapped stream directly means a subclass override of that method does not see this call.
        return in.read(b);
    }
}
